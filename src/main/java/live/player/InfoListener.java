package live.player;

import android.media.MediaPlayer;

import app.log.AppLogger;

public final class InfoListener implements MediaPlayer.OnInfoListener {
    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        AppLogger.debug("LivePhotoMediaPlayerImpl", "[onInfo] what:" + what + ", extra:" + extra);
        // Only logs; no callback is told about info events.
        return true;
    }
}
