/*
 * Contract for a player that loads media from a file descriptor range or a path, shows it on a
 * SurfaceView, mutes or unmutes it, steps through prepare, start and stop, and reports its events
 * to a PlayerCallback.
 */
package live.player;

import android.content.Context;
import android.view.SurfaceView;



import java.io.FileDescriptor;
import java.io.IOException;

public interface LivePhotoPlayer {
    void setCallback(PlayerCallback callback);

    void unmute();

    void setDataSourceFd(FileDescriptor fd, long offset, long length);

    void setDataSourcePath(Context context, String filePath, boolean useSoftDecoder, boolean extraFlag) throws IOException;

    void mute();

    void setDisplay2(SurfaceView surfaceView);

    boolean isPlaying();

    void prepare();

    void release();

    void reset();

    void start();

    void stop();
}
