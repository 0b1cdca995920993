/*
 * Logs MediaPlayer's playback-complete event and relays it to the PlayerCallback that
 * MediaPlayerImpl holds weakly.
 */
package live.player;

import android.media.MediaPlayer;

import app.log.AppLogger;

import java.lang.ref.Reference;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final MediaPlayerImpl mediaPlayerImpl;

    public CompletionListener(MediaPlayerImpl mediaPlayerImpl) {
        this.mediaPlayerImpl = mediaPlayerImpl;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        AppLogger.debug("LivePhotoMediaPlayerImpl", "[onCompletion]");
        // The reference is null before setCallback and after release, and get returns null once
        // the callback has been collected; in either case the event is dropped.
        Reference<PlayerCallback> callbackRef = this.mediaPlayerImpl.callbackRef;
        if (callbackRef != null) {
            PlayerCallback callback = callbackRef.get();
            if (callback != null) {
                callback.onComplete();
            }
        }

    }
}
