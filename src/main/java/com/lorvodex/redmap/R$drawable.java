package com.lorvodex.redmap;

/**
 * Android drawable resource ids; values must match the packaged resource table.
 */
public final class R$drawable {
    public static final int map_group_poi_bg=2131231596;
    public static final int red_map_common_title_bubble_bg= 2131231766;
    public static final int red_map_default_pet_cat=2131231772;
    public static final int red_map_mini_bubble_circle=2131231776;
}
