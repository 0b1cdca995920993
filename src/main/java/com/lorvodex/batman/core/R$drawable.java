package com.lorvodex.batman.core;

public final class R$drawable {
    /**
     * Resource ids must match the packaged resource table.
     */
    public static final int batman_icon_dot = 2131230908;
    public static final int default_img = 2131231165;
}
