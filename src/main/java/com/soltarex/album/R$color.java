package com.soltarex.album;

public final class R$color {
    public static final int capa_video_bg;
    public static final int capa_white;
    public static final int capa_white_alpha_40;
    public static final int capa_white_alpha_8;

    static {
        // The values are not contiguous (2131099744 is followed by 2131099751), so never compute
        // one color id from another.
        capa_video_bg = 2131099743;
        capa_white = 2131099744;
        capa_white_alpha_40 = 2131099751;
        capa_white_alpha_8 = 2131099759;
    }
}
