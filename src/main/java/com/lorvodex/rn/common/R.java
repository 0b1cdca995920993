package com.lorvodex.rn.common;

public final class R {

    /**
     * Android string resource ids; values must match the packaged resources.
     */
    public static final class string {
        public static final int react_common_ru_permission_start=2131952339;
        public static final int react_common_ru_permission_title_tip=2131952340;
        public static final int react_common_ru_permissions_end=2131952341;
    }
}
