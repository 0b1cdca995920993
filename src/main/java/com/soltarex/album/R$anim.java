package com.soltarex.album;

public final class R$anim {
    /**
     * These are assigned in the static block rather than at declaration, so they are not
     * compile-time constants and cannot be used as switch case labels.
     */
    public static final int capa_activity_right_in;
    public static final int capa_activity_right_out;
    public static final int capa_anim_hold;
    public static final int capa_bottom_in;
    public static final int capa_bottom_out;

    static {
        capa_activity_right_in = 2130771995;
        capa_activity_right_out = 2130771996;
        capa_anim_hold = 2130771997;
        capa_bottom_in = 2130771998;
        capa_bottom_out = 2130771999;
    }
}
