package com.lorvodex.redmap;

public final class R {

    /**
     * Android color resource ids; values must match the packaged resource table.
     */
    public static final class color {
        public static final int reds_Label=2131100684;
        public static final int reds_Red=2131100716;
    }

    /**
     * Android drawable resource ids; values must match the packaged resource table.
     */
    public static final class drawable {
        public static final int map_group_poi_bg=2131231596;
        public static final int red_map_common_title_bubble_bg= 2131231766;
        public static final int red_map_default_pet_cat=2131231772;
        public static final int red_map_mini_bubble_circle=2131231776;
    }

    /**
     * Android view id constant; the value must match the packaged resource table.
     */
    public static final class id {
        public static final int red_map_poi_mini= 2131363106;
    }
}
