/*
 * Wraps the activity's scrollToInput in a Runnable so the call can be queued and run later. The
 * kind field selects a branch, but 0 and every other value make the same call.
 */
package app.messageboard.glue;

import com.soltarex.feed.messageboard.MessageBoardActivity;

public final class DeferredUpdateRunnable implements Runnable {

    public final MessageBoardActivity activity;

    public final int kind;

    public DeferredUpdateRunnable(MessageBoardActivity activity, int i) {
        kind = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MessageBoardActivity messageBoardActivity = this.activity;
                messageBoardActivity.scrollToInput();
                return;
            default:
                MessageBoardActivity messageBoardActivity2 = this.activity;
                messageBoardActivity2.scrollToInput();
        }
    }
}
