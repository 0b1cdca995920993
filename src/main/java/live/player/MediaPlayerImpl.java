/*
 * Wraps one Android MediaPlayer behind LivePhotoPlayer and guards each call with a string state.
 * The state is IDLE at construction, INITIALIZED once a data source is set, and RELEASED after
 * release or after a data source or prepare failure. Nothing in this class moves the state out of
 * RELEASED, so from then on every state-checked method does nothing. The expected order is
 * setCallback, one of the setDataSource methods, setDisplay2, prepare, then start and stop, with
 * release last. setDisplay2, prepare, start, stop and isPlaying act only in INITIALIZED. The
 * constructor registers four listeners that read the callback field whenever MediaPlayer reports
 * an event.
 */
package live.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;



import app.log.AppLogger;

import kotlin.Result;
import kotlin.Unit;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class MediaPlayerImpl implements LivePhotoPlayer {
    /**
     * The callback is held weakly so this player does not keep it alive; the field is null before
     * setCallback and after release.
     */
    public WeakReference<PlayerCallback> callbackRef;
    /**
     * Main-thread handler that this class uses only to clear pending messages on release.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This field becomes null after release, which is why every method checks it before use.
     */
    public MediaPlayer mediaPlayer;
    public String state = "IDLE";

    @Override
    public final void setCallback(PlayerCallback callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public final void unmute() {
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            player.setVolume(1.0F, 1.0F);
        }

    }

    @Override
    public final void setDataSourceFd(FileDescriptor fd, long offset, long length) {
        AppLogger.debug(
                "LivePhotoMediaPlayerImpl", "setDataSource() called with: fd = " + fd + ", offset = " + offset + ", length = " + length);
        String currentState = this.state;
        // Once RELEASED, the call is ignored and the state stays RELEASED.
        if (Intrinsics.areEqual(currentState, "RELEASED")) {
            AppLogger.debug("LivePhotoMediaPlayerImpl", "curStatus is RELEASED, return");
        } else {
            try {
                MediaPlayer player = this.mediaPlayer;
                if (player != null) {
                    player.setDataSource(fd, offset, length);
                }

                this.state = "INITIALIZED";
            } catch (Exception error) {
                String message = error.getMessage();
                AppLogger.debug(
                        "LivePhotoMediaPlayerImpl", "setDataSource error " + message + " curStatus: " + this.state);
                this.state = "RELEASED";
            }

        }
    }

    @Override
    public final void setDataSourcePath(Context context, String filePath, boolean useSoftDecoder, boolean extraFlag) throws IOException {
        String currentState = this.state;
        if (Intrinsics.areEqual(currentState, "RELEASED")) {
            return;
        }
        AppLogger.debug(
                "LivePhotoMediaPlayerImpl", "setDataSource() called with: context = " + context + ", filePath = " + filePath + ", useSoftDecoder = " + useSoftDecoder);

        try {
            MediaPlayer player = this.mediaPlayer;
            if (player != null) {
                player.setDataSource(filePath);
            }
            this.state = "INITIALIZED";
        } catch (Exception error) {
            String message = error.getMessage();
            String stateAtError = this.state;
            AppLogger.debug("LivePhotoMediaPlayerImpl", "setDataSource error " + message + " curStatus: " + stateAtError);
            this.state = "RELEASED";
        }

    }

    @Override
    public final void mute() {
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            player.setVolume(0.0F, 0.0F);
        }

    }

    @Override
    public final void setDisplay2(SurfaceView surfaceView) {
        // Ignored outside INITIALIZED; a null surfaceView passes a null holder, which detaches the
        // display so that only audio plays.
        boolean initialized = this.state.equals("INITIALIZED");
        if (initialized) {
            AppLogger.debug("LivePhotoMediaPlayerImpl", "setDisplay() called with: surfaceView = " + surfaceView);
            MediaPlayer player = this.mediaPlayer;
            if (player != null) {
                SurfaceHolder surfaceHolder = null;
                if (surfaceView != null) {
                    surfaceHolder = surfaceView.getHolder();
                }

                player.setDisplay(surfaceHolder);
                return;
            }
        }

    }

    @Override
    public final boolean isPlaying() {
        MediaPlayer player = this.mediaPlayer;
        // Returns false in any state other than INITIALIZED, without asking the player.
        boolean initialized = this.state.equals("INITIALIZED");
        if (initialized && player != null) {
            return player.isPlaying();
        }
        return false;
    }

    @Override
    public final void prepare() {
        MediaPlayer player = this.mediaPlayer;
        boolean initialized = this.state.equals("INITIALIZED");
        if (!initialized) {
            return;
        }
        // Holds Unit on success, or a Result.Failure wrapping whatever prepare threw, including
        // Errors since Throwable is caught. A failure moves the state to RELEASED, while success
        // leaves it INITIALIZED so that start can run.
        Object outcome;
        try {
            if (player != null) {
                player.prepare();
            }

            AppLogger.debug("LivePhotoMediaPlayerImpl", "mediaPlayer prepare");
            outcome = Unit.INSTANCE;
        } catch (Throwable error) {
            outcome = new Result.Failure(error);
        }

        Throwable failure = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
        if (failure != null) {
            this.state = "RELEASED";
        }

    }

    @Override
    public final void release() {
        AppLogger.debug("LivePhotoMediaPlayerImpl", "release() called");
        // Dropping the callback first means no listener event reaches the caller from this point
        // on.
        this.callbackRef = null;
        // A null token removes every pending callback and message on this handler.
        this.handler.removeCallbacksAndMessages(null);
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            player.release();
        }

        this.mediaPlayer = null;
        // A second release finds mediaPlayer null and only sets the state again, so repeated calls
        // do not throw here.
        this.state = "RELEASED";
    }

    @Override
    public final void reset() {
        // Skipped once the state is RELEASED.
        boolean released = this.state.equals("RELEASED");
        if (!released) {
            MediaPlayer player = this.mediaPlayer;
            if (player != null) {
                player.reset();
            }
        }

    }

    @Override
    public final void start() {
        MediaPlayer player = this.mediaPlayer;
        // start and stop act only in INITIALIZED, which is the state kept after a successful
        // prepare.
        boolean initialized = this.state.equals("INITIALIZED");
        if (!initialized) {
            return;
        }
        AppLogger.debug("LivePhotoMediaPlayerImpl", "mediaPlayer start");
        if (player != null) {
            player.start();
        }

    }

    @Override
    public final void stop() {
        MediaPlayer player = this.mediaPlayer;
        boolean initialized = this.state.equals("INITIALIZED");
        if (!initialized) {
            return;
        }

        AppLogger.debug("LivePhotoMediaPlayerImpl", "stop() called");
        if (player != null) {
            player.stop();
        }

    }

    public MediaPlayerImpl() {
        // Each listener holds this instance and reads callbackRef on every event, so setCallback
        // may be called after construction.
        MediaPlayer player = new MediaPlayer();
        this.mediaPlayer = player;
        PreparedListener preparedListener = new PreparedListener(this);
        player.setOnPreparedListener((MediaPlayer.OnPreparedListener) preparedListener);
        player = this.mediaPlayer;
        if (player != null) {
            player.setOnErrorListener(new ErrorListener(this));
        }

        player = this.mediaPlayer;
        if (player != null) {
            player.setOnInfoListener(new InfoListener());
        }

        player = this.mediaPlayer;
        if (player != null) {
            player.setOnCompletionListener((MediaPlayer.OnCompletionListener) (new CompletionListener(this)));
        }

    }
}
