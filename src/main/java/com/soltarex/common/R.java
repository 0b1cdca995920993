package com.soltarex.common;

public final class R {

    /**
     * Array resource ids; EmojiParser reads its emoji images and names through two of them.
     */
    public static final class array {

        // aapt resource value: 0x7f030005
        public static final int xhs_theme_xhs_emoji_file_name = 0x7f030005;

        // aapt resource value: 0x7f030006
        public static final int xhs_theme_xhs_emoji_name = 0x7f030006;

        // aapt resource value: 0x7f030007
        public static final int xhs_theme_xhs_emoji_res_v2 = 0x7f030007;

    }
}
