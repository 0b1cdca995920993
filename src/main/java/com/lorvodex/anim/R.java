package com.lorvodex.anim;

public final class R {

    public static final class styleable {
        /**
         * Attribute ids for XYAnimationView; each index constant below is a position in this array, so
         * both must change together.
         */
        public static final int[] XYAnimationView = {2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772097, 2130773038};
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
}
