package com.lorvodex.batman.core;

public final class R {

    public static final class drawable {
        /**
         * Resource ids must match the packaged resource table.
         */
        public static final int batman_icon_dot = 2131230908;
        public static final int default_img = 2131231165;
    }

    public static final class id {
        /**
         * View ids must match the packaged resource table.
         */
        public static final int mNextTextView = 2131362821;
        public static final int mNotiContentTextView = 2131362822;
        public static final int mNotiImageView = 2131362823;
        public static final int mNotiTitleTextView = 2131362824;
    }

    public static final class layout {
        /**
         * Layout id must match the packaged resource table.
         */
        public static final int batman_notification_layout = 2131558452;
    }
}
