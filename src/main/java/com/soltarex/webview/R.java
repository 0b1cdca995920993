package com.soltarex.webview;

public final class R {

    /**
     * View ids for the web view screen and its dialogs. Names must match the layout ids.
     */
    public static final class id {
        public static final int btn_back1 = 2131362064;
        public static final int btn_cancel = 2131362065;
        public static final int btn_confirm_exit = 2131362069;
        public static final int iv_loading = 2131362668;
        public static final int loading_container = 2131362786;
        public static final int share = 2131363268;
        public static final int space4 = 2131363298;
        public static final int state_error_view = 2131363321;
        public static final int titleBar = 2131363396;
        public static final int tv_sub_title = 2131363580;
        public static final int tv_title = 2131363592;
        public static final int tv_title1 = 2131363593;
        public static final int web_view = 2131363690;
    }

    /**
     * Layout resource ids for the web view activity and the notification permission dialog.
     */
    public static final class layout {
        public static final int activity_web_view = 2131558446;
        public static final int dialog_notification_permission = 2131558535;
    }
}
