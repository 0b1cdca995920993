/*
 * Wraps one View in a BaseEvent subtype; the view is fixed at construction.
 */
package ui.holder;

import android.view.View;

import event.BaseEvent;

public final class ViewHolder extends BaseEvent {

    public final View view;

    public ViewHolder(View view) {
        this.view = view;
    }
}
