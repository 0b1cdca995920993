/*
 * Logs MediaPlayer errors with their what and extra codes and relays them to MediaPlayerImpl's
 * weakly held callback, if it is still present; the player's state field is left unchanged.
 */
package live.player;

import android.media.MediaPlayer;

import app.log.AppLogger;

import java.lang.ref.Reference;

public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final MediaPlayerImpl mediaPlayerImpl;

    public ErrorListener(MediaPlayerImpl mediaPlayerImpl) {
        this.mediaPlayerImpl = mediaPlayerImpl;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        AppLogger.error("LivePhotoMediaPlayerImpl", "[onError] what:" + what + ", extra:" + extra);
        Reference<PlayerCallback> callbackRef = this.mediaPlayerImpl.callbackRef;
        if (callbackRef != null) {
            PlayerCallback callback = callbackRef.get();
            if (callback != null) {
                callback.onError();
            }
        }

        // Returning true marks the error as handled, so MediaPlayer does not call the completion
        // listener afterwards.
        return true;
    }
}
