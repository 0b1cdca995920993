/*
 * Runnable for two delayed callbacks, chosen by kind. Kind 0 tells a local video view's playback
 * listener that playback started. Any other kind reports a publish failure to a CampusPostActivity
 * with the stored code and a fixed message. The constructor takes the target, then the code, then
 * the kind, and the target must match the cast for that kind.
 */
package app.preview;

import android.view.KeyEvent;

import com.soltarex.album.preview.view.CapaLocalVideoPlayView;
import com.soltarex.post.activity.CampusPostActivity;

public final class DelayedTask implements Runnable {
    public final int kind;
    public final int code;
    public final KeyEvent.Callback target;

    public DelayedTask(KeyEvent.Callback callback, int code, int kind) {
        this.kind = kind;
        this.target = callback;
        this.code = code;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        KeyEvent.Callback callback = this.target;
        switch (kind) {
            case 0:
                // The listener is read when the task runs, and a null listener makes the task a
                // no-op.
                CapaLocalVideoPlayView.PlayBackListener playBackListener = ((CapaLocalVideoPlayView) callback).playBackListener;
                if (playBackListener != null) {
                    playBackListener.onStart();
                    return;
                }
                return;
            default:
                CampusPostActivity campusPostActivity = (CampusPostActivity) callback;
                // The code is only passed through here; kind 0 ignores it.
                campusPostActivity.onPublishFailed(this.code, "发布流程超时");
                return;
        }
    }
}
