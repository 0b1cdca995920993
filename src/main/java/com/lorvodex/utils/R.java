package com.lorvodex.utils;

public final class R {

    /**
     * Compile-time constants are inlined into callers, so these ids must stay in step with the
     * packaged resources.
     */
    public static final class string {
        public static final int xy_utils__dialog_cancel = 2131952500;
        public static final int xy_utils__dialog_confirm = 2131952501;
    }
}
