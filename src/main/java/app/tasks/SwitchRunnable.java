package app.tasks;

import kotlin.jvm.functions.Function0;

/**
 * Every kind invokes the action directly. Kind 0 (Compose's AndroidViewHolder lambda, which its jar
 * holds) is left out, and so are the static reads that kind 1 and the default made before invoking
 * (PrivacyComplianceDialog.DEFAULT_FLAG and holder.LazyHolder, written nowhere; unused values).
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
