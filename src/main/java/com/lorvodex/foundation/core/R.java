package com.lorvodex.foundation.core;

public final class R {

    /**
     * Generated resource ID holder. The value must match the app's resource table.
     */
    public static final class id {
        public static final int lcb_parent_component = 0x7f0a039f;
    }
}
