package com.soltarex.webview.databinding;

import android.widget.Button;
import android.widget.TextView;

import com.lorvodex.ui.roudview.RoundLinearLayout;

/**
 * Holds the views of the notification permission dialog layout.
 */
public final class DialogNotificationPermissionBinding {
    public final Button cancelButton;
    public final Button confirmButton;
    public final TextView contentView;
    public final TextView titleView;

    /**
     * The order of the arguments matters: the first button becomes cancel and the second confirm,
     * the first text view is the content and the second the title. The root layout is accepted but
     * not stored.
     */
    public DialogNotificationPermissionBinding(RoundLinearLayout roundLinearLayout, Button button, Button button2, TextView textView, TextView textView2) {
        this.cancelButton = button;
        this.confirmButton = button2;
        this.contentView = textView;
        this.titleView = textView2;
    }
}
