/*
 * Logs each MediaPlayer info event with its what and extra codes and returns true to mark it
 * handled, passing nothing on to the callback.
 */
package live.player;

import android.media.MediaPlayer;
import unnamed.MultiListenerHelper;


public final class InfoListener implements MediaPlayer.OnInfoListener {
    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        MultiListenerHelper.logFormattedMessage(
                "[onInfo] what:", what, ", extra:", extra, "LivePhotoMediaPlayerImpl");
        return true;
    }
}
