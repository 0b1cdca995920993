package app.tasks;

import account.privacy.PrivacyComplianceDialog;

import androidx.compose.ui.viewinterop.AndroidViewHolder;

import holder.LazyHolder;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;

/**
 * For kind 0 the action goes to AndroidViewHolder.a; any other kind invokes it directly after a
 * static read.
 */
public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Function0 action;
    public SwitchRunnable(int kind, Function0 action) { this.kind = kind; this.action = action; }
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: AndroidViewHolder.a(this.action); return;
            // the static reads below only touch their owning classes; the values are unused
            case 1: { int DEFAULT_FLAG = PrivacyComplianceDialog.DEFAULT_FLAG; this.action.invoke(); return; }
            // Every kind other than 0 or 1 lands here, including negative values.
            default: { Lazy instance = LazyHolder.instance; this.action.invoke(); }
        }
    }
}
