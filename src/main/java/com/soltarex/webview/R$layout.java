package com.soltarex.webview;

/**
 * Layout resource ids for the web view activity and the notification permission dialog.
 */
public final class R$layout {
    public static final int activity_web_view = 2131558446;
    public static final int dialog_notification_permission = 2131558535;
}
