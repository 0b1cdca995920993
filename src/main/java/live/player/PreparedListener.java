/*
 * Logs MediaPlayer's prepared event and relays it to the PlayerCallback that MediaPlayerImpl holds
 * weakly.
 */
package live.player;

import android.media.MediaPlayer;

import app.log.AppLogger;

import java.lang.ref.Reference;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final MediaPlayerImpl mediaPlayerImpl;

    public PreparedListener(MediaPlayerImpl mediaPlayerImpl) {
        this.mediaPlayerImpl = mediaPlayerImpl;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        AppLogger.debug("LivePhotoMediaPlayerImpl", "[onPrepared]");
        // The reference is null before setCallback or after release, and get returns null once the
        // callback has been collected; in both cases onPrepared is skipped.
        Reference<PlayerCallback> callbackRef = this.mediaPlayerImpl.callbackRef;
        if (callbackRef != null) {
            PlayerCallback callback = callbackRef.get();
            if (callback != null) {
                callback.onPrepared();
            }
        }

    }
}
