package com.lorvodex.anim;

public final class R$styleable {
    /**
     * Attribute ids for XYAnimationView; each index constant below is a position in this array, so
     * both must change together.
     */
    public static final int[] XYAnimationView = {2130968631, 2130968632, 2130968633, 2130968634, 2130968635, 2130968636, 2130968637, 2130968705, 2130969646};
    public static final int XYAnimationView_anim_autoPlay = 0;
    public static final int XYAnimationView_anim_fileName = 1;
    public static final int XYAnimationView_anim_loop = 2;
    public static final int XYAnimationView_anim_rawRes = 3;
    public static final int XYAnimationView_anim_source = 4;
    public static final int XYAnimationView_anim_type = 5;
    public static final int XYAnimationView_anim_url = 6;
    public static final int XYAnimationView_big_pag_anim = 7;
    public static final int XYAnimationView_repeat_count = 8;
}
