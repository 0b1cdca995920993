/*
 * Clicking empties the wrapped ClearableEditText's editText and then passes the clicked view on to
 * its clearListener, if one is set. That listener therefore always sees the field already emptied.
 */
package app.widget;

import android.view.View;

import com.lorvodex.widgets.ClearableEditText;

public final class ClearEditTextClickListener implements View.OnClickListener {
    public final ClearableEditText clearableEditText;

    public ClearEditTextClickListener(ClearableEditText clearableEditText) {
        this.clearableEditText = clearableEditText;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ClearableEditText clearableEditText = this.clearableEditText;
        clearableEditText.editText.setText("");
        View.OnClickListener listener = clearableEditText.clearListener;
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
