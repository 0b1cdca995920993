package app.tasks;

import kotlin.jvm.functions.Function0;

/**
 * Any kind invokes the action. Kind 0 (the action handed to Compose's AndroidViewHolder.a, a shrunk
 * member that the served Compose lacks) is left out: nothing in the first commit makes it. The
 * static reads that kind 1 (PrivacyComplianceDialog.DEFAULT_FLAG) and the other kinds
 * (holder.LazyHolder.instance) made, of members no file holds, are left out too; their values
 * were unused.
 */
public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Function0 action;
    public SwitchRunnable(int kind, Function0 action) { this.kind = kind; this.action = action; }
    @Override
    public final void run() {
        switch (this.kind) {
            case 1: { this.action.invoke(); return; }
            // Every kind other than 1 lands here, including negative values.
            default: { this.action.invoke(); }
        }
    }
}
