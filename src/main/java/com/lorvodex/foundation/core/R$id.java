package com.lorvodex.foundation.core;

/**
 * Generated resource ID holder. The value must match the app's resource table.
 */
public final class R$id {
    public static final int lcb_parent_component = 0x7f0a039f;
}
