package com.lorvodex.batman.core;

public final class R$layout {
    /**
     * Layout id must match the packaged resource table.
     */
    public static final int batman_notification_layout = 2131558452;
}
