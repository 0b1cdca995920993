package app.tasks;

import account.privacy.PrivacyComplianceDialog;

import kotlin.jvm.functions.Function0;

/**
 * Kind 1 invokes the action after a static read. Kind 0 (AndroidViewHolder.a) and the default's
 * holder.LazyHolder read are left out: nothing makes them, and no file holds those members.
 */
public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Function0 action;
    public SwitchRunnable(int kind, Function0 action) { this.kind = kind; this.action = action; }
    @Override
    public final void run() {
        switch (this.kind) {
            // the static read below only touches its owning class; the value is unused
            case 1: { int DEFAULT_FLAG = PrivacyComplianceDialog.DEFAULT_FLAG; this.action.invoke(); return; }
            // Every kind other than 1 lands here, including negative values.
            default: { this.action.invoke(); }
        }
    }
}
