/*
 * Binds the notification-permission dialog layout to typed fields. inflate creates the layout
 * without attaching it and looks up four required children by id in a fixed order: cancel button,
 * confirm button, subtitle text and title text. It wraps them together with the root view, which
 * is cast to RoundLinearLayout. If any lookup fails, inflate throws instead of returning a partial
 * binding.
 */
package com.soltarex.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvodex.ui.roudview.RoundLinearLayout;
import com.soltarex.webview.R;

public final class DialogNotificationPermissionBinding implements ViewBinding {
    public final RoundLinearLayout rootView;
    public final Button cancelButton;
    public final Button confirmButton;
    public final TextView contentView;
    public final TextView titleView;

    /**
     * The order of the arguments matters: the first button becomes cancel and the second confirm,
     * the first text view is the content and the second the title.
     */
    public DialogNotificationPermissionBinding(RoundLinearLayout roundLinearLayout, Button button, Button button2, TextView textView, TextView textView2) {
        this.rootView = roundLinearLayout;
        this.cancelButton = button;
        this.confirmButton = button2;
        this.contentView = textView;
        this.titleView = textView2;
    }

    @Override
    @NonNull
    public RoundLinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. Throws a NullPointerException naming the first required id missing
     * from the layout.
     */
    public static DialogNotificationPermissionBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the view is left unattached for the caller to
        // place.
        View view = inflater.inflate(R.layout.dialog_notification_permission, null, false);
        // id always holds the id last looked up, so the exception names the one that failed. If
        // btn_cancel is found but btn_confirm_exit is not, the message names btn_confirm_exit.
        int id = R.id.btn_cancel;
        Button cancel = ViewBindings.findChildViewById(view, id);
        if (cancel != null) {
            id = R.id.btn_confirm_exit;
            Button confirm = ViewBindings.findChildViewById(view, id);
            if (confirm != null) {
                id = R.id.tv_sub_title;
                // The tv_sub_title view is stored as contentView and tv_title as titleView.
                TextView content = ViewBindings.findChildViewById(view, id);
                if (content != null) {
                    id = R.id.tv_title;
                    TextView title = ViewBindings.findChildViewById(view, id);
                    if (title != null) {
                        // The cast assumes the layout's root is a RoundLinearLayout; any other
                        // root type throws ClassCastException here.
                        return new DialogNotificationPermissionBinding((RoundLinearLayout) view, cancel, confirm, content, title);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
