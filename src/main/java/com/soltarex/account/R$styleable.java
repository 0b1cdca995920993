package com.soltarex.account;

public final class R$styleable {
    /**
     * Attribute ids in ascending order, as obtainStyledAttributes expects. The TypedArray it
     * returns is indexed by position in this array, not by attribute id.
     */
    public static final int[] MNPasswordEditText = {2130969588, 2130969589, 2130969590, 2130969591, 2130969592,
            2130969593, 2130969594, 2130969595, 2130969596, 2130969597, 2130969598, 2130969599, 2130969600,
            2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969608,
            2130969609, 2130969610};
    /**
     * Each constant below is a position in MNPasswordEditText. Reordering that array without
     * updating these constants makes reads return another attribute's value.
     */
    public static final int MNPasswordEditText_psw_background_color = 0;
    public static final int MNPasswordEditText_psw_border_color = 1;
    public static final int MNPasswordEditText_psw_border_radius = 2;
    public static final int MNPasswordEditText_psw_border_selected_color = 3;
    public static final int MNPasswordEditText_psw_border_width = 4;
    public static final int MNPasswordEditText_psw_cover_bitmap_id = 5;
    public static final int MNPasswordEditText_psw_cover_bitmap_width = 6;
    public static final int MNPasswordEditText_psw_cover_circle_color = 7;
    public static final int MNPasswordEditText_psw_cover_circle_radius = 8;
    public static final int MNPasswordEditText_psw_cover_text = 9;
    public static final int MNPasswordEditText_psw_cursor_color = 10;
    public static final int MNPasswordEditText_psw_cursor_corner_radius = 11;
    public static final int MNPasswordEditText_psw_cursor_height = 12;
    public static final int MNPasswordEditText_psw_cursor_width = 13;
    public static final int MNPasswordEditText_psw_end_background_color = 14;
    public static final int MNPasswordEditText_psw_item_margin = 15;
    public static final int MNPasswordEditText_psw_mode = 16;
    public static final int MNPasswordEditText_psw_show_cursor = 17;
    public static final int MNPasswordEditText_psw_style = 18;
    public static final int MNPasswordEditText_psw_text_color = 19;
    public static final int MNPasswordEditText_psw_text_horizontal_offset = 20;
    public static final int MNPasswordEditText_psw_text_isBold = 21;
}
