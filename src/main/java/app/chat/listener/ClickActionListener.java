/*
 * Click listener that runs a stored Kotlin no-argument function. Kind 0 invokes it directly, while
 * any other kind checks for null first, so a missing action makes the click do nothing.
 */
package app.chat.listener;

import android.view.View;

import com.soltarex.feed.widget.LoadMoreView;

import kotlin.jvm.functions.Function0;

public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final Function0 action;

    public ClickActionListener(int i, Function0 function0) {
        this.kind = i;
        this.action = function0;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // With kind 0 a null action throws NullPointerException here.
                this.action.invoke();
                return;
            default:
                Function0 function0 = this.action;
                int i2 = LoadMoreView.$stable;
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
        }
    }
}
