/*
 * Clicking empties the wrapped ClearableTextView's textView and then passes the clicked view on to
 * its clearListener, if one is set. That listener therefore always sees the text already emptied.
 */
package app.widget;

import android.view.View;

import com.lorvodex.widgets.ClearableTextView;

public final class ClearTextViewClickListener implements View.OnClickListener {
    public final ClearableTextView clearableTextView;

    public ClearTextViewClickListener(ClearableTextView clearableTextView) {
        this.clearableTextView = clearableTextView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ClearableTextView clearableTextView = this.clearableTextView;
        clearableTextView.textView.setText("");
        View.OnClickListener listener = clearableTextView.clearListener;
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
