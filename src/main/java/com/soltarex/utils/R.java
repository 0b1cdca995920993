package com.soltarex.utils;

public final class R {

    /**
     * Animation resource ids for slide and stay transitions.
     */
    public static final class anim {
        public static final int slide_in_bottom = 2130968667;
        public static final int slide_out_top = 2130968669;
        public static final int stay = 2130968670;
    }

    /**
     * View id of the message text in the top toast.
     */
    public static final class id {
        public static final int tv_message = 2131363554;
    }

    /**
     * Layout resource id inflated by TopToast.ToastView.
     */
    public static final class layout {
        public static final int top_toast_layout = 2131558753;
    }

    /**
     * String resource ids for relative time labels.
     */
    public static final class string {
        public static final int common_time_day_ago = 2131951896;
        public static final int common_time_hour_ago = 2131951898;
        public static final int common_time_just_now = 2131951899;
        public static final int common_time_minute_ago = 2131951900;
        public static final int common_time_yesterday = 2131951907;
    }
}
