package com.soltarex.poi;

public final class R {

    /**
     * Generated drawable IDs. The values must match the packaged resources, so don't edit them by
     * hand.
     */
    public static final class drawable {
        public static final int bg_rounded_black = 2131230965;
        public static final int bg_rounded_gray = 2131230966;
        public static final int icon_locate_marker = 2131231448;
    }

    /**
     * Generated view IDs. btn_confirm and iv_selected hold the same values as the post module's IDs,
     * 2131362068 and 2131362679, so equal names resolve to one ID.
     */
    public static final class id {
        public static final int btnBack = 2131362054;
        public static final int btn_confirm = 2131362068;
        public static final int btn_location = 2131362077;
        public static final int clear_button = 2131365377;
        public static final int et_search = 2131362362;
        public static final int iv_selected = 2131362679;
        public static final int map_container = 2131362835;
        public static final int rv_search_results = 2131363184;
        public static final int search_cancel = 2131363226;
        public static final int search_panel = 2131363231;
        public static final int top_buttons_container = 2131363424;
        public static final int tv_poi_address = 2131363559;
        public static final int tv_poi_name = 2131363561;
    }

    /**
     * Generated layout IDs. The values must match the packaged resources.
     */
    public static final class layout {
        public static final int campus_poi_search_layout = 2131558458;
        public static final int item_search_result = 2131558631;
    }
}
