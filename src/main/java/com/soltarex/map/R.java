package com.soltarex.map;

public final class R {

    /**
     * Color resource ids for the map module. They are passed to resource lookups, not used as color
     * values.
     */
    public static final class color {

    	public static final int alpha_black_80 = 2131099686;

    	public static final int black = 2131099705;
    }

    /**
     * Drawable resource ids. The numbers must match the packaged resources, so change the resources,
     * never these values.
     */
    public static final class drawable {

    	public static final int activity_cny2026_anim = 2131230847;

    	public static final int activity_cny2026_icon_anim = 2131230848;

    	public static final int activity_cny2026_icon_static = 2131230849;

    	public static final int add_m = 2131230857;

    	public static final int bg_feed_content_marker = 2131230942;

    	public static final int chat = 2131231092;

    	public static final int edit_f = 2131231196;

    	public static final int gps_on = 2131231294;

    	public static final int icon = 2131231434;

    	public static final int icon_back_school = 2131231441;

    	public static final int icon_big_marker_arrow = 2131231442;

    	public static final int image_avatar = 2131231531;

    	public static final int search_b = 2131232520;

    	public static final int bg_new_ver_guide_round = 2131232498;

    	public static final int new_ver_guide_indicator_normal = 2131232496;

    	public static final int new_ver_guide_indicator_selected = 2131232497;
    }

    /**
     * View ids used with findViewById. A lookup returns null if the inflated layout lacks the id, so
     * keep these names in step with the layouts. The numbers come from the resource build; renaming an
     * id in a layout changes or removes its constant here. Numbered groups such as the avatar ids are
     * separate constants with no arithmetic relation to rely on.
     */
    public static final class id {

    	public static final int activity_close_icon = 2131361931;

    	public static final int activity_container_bg = 2131361932;

    	public static final int activity_icon_webp = 2131361933;

    	public static final int activity_webp = 2131361935;

    	public static final int activity_webp_container = 2131361936;

    	public static final int barrage_read_tag = 2131362008;

    	public static final int barrier_avatar = 2131362010;

    	public static final int bg_gradient_title = 2131362021;

    	public static final int bg_title = 2131362022;

    	public static final int bottom_bar = 2131362044;

    	public static final int btn_rn_debug = 2131362082;

    	public static final int cl_avatar_1 = 2131362156;

    	public static final int cl_avatar_2 = 2131362157;

    	public static final int cl_avatar_3 = 2131362158;

    	public static final int cl_barrage_container = 2131362159;

    	public static final int cl_bubble = 2131362160;

    	public static final int fl_barrage = 2131362391;

    	public static final int fl_barrage_subscript = 2131362392;

    	public static final int hsv_barrage_content = 2131362491;

    	public static final int iv_Pet = 2131362578;

    	public static final int iv_animated_icon_1 = 2131362582;

    	public static final int iv_animated_icon_2 = 2131362583;

    	public static final int iv_animated_icon_3 = 2131362584;

    	public static final int iv_arrow = 2131362585;

    	public static final int iv_arrow_down = 2131362586;

    	public static final int iv_avatar = 2131362587;

    	public static final int iv_avatar_1 = 2131362588;

    	public static final int iv_avatar_2_1 = 2131362590;

    	public static final int iv_avatar_2_2 = 2131362591;

    	public static final int iv_avatar_3_1 = 2131362593;

    	public static final int iv_avatar_3_2 = 2131362594;

    	public static final int iv_avatar_3_3 = 2131362595;

    	public static final int iv_barrage_avatar = 2131362597;

    	public static final int iv_decoration = 2131362603;

    	public static final int iv_logo_text = 2131362669;

    	public static final int iv_subscript_icon = 2131362686;

    	public static final int ll_school_selector = 2131362773;

    	public static final int map_container = 2131362835;

    	public static final int map_debug_layout = 2131362836;

    	public static final int place_holder = 2131363042;

    	public static final int post_guide = 2131363059;

    	public static final int rl_content = 2131363139;

    	public static final int select_campus = 2131363248;

    	public static final int select_campus_bg = 2131363249;

    	public static final int status_bar = 2131363324;

    	public static final int tv_barrage_combined = 2131363472;

    	public static final int tv_content = 2131363482;

    	public static final int tv_fake_content = 2131363502;

    	public static final int tv_map_current_zoom = 2131363552;

    	public static final int tv_school_feed_count = 2131363573;

    	public static final int tv_school_name = 2131363574;

    	public static final int v_space = 2131363632;

    	public static final int wellcome_iv_avatar = 2131363692;

    	public static final int wellcome_status_bar = 2131363693;
	public static final int header_action_button = 2131365840;
	public static final int map_controls_content = 2131365841;
	public static final int floating_tip_view = 2131365842;
	public static final int floating_button = 2131365843;
	public static final int location_button = 2131365844;
	public static final int extra_tip_view = 2131365845;
	public static final int side_entry_button = 2131365846;

    	public static final int btn_start_experience = 2131365874;

    	public static final int iv_close = 2131365875;

    	public static final int ll_bottom_container = 2131365872;

    	public static final int ll_indicator = 2131362764;

    	public static final int vp_guide = 2131365873;
    }

    /**
     * Layout resource ids passed to inflation. The values belong to the build, not to hand edits.
     */
    public static final class layout {

    	public static final int activity_map = 2131558438;

    	public static final int overlay_welcome = 2131558711;

    	public static final int view_barrage_marker = 2131558754;

    	public static final int view_pet_marker = 2131558758;

    	public static final int view_school_marker = 2131558763;

    	public static final int dialog_new_ver_guide = 2131562480;

    	public static final int item_new_ver_guide_page = 2131562481;
    }

    /**
     * String resource ids. Text is resolved at runtime from the current locale, so these constants
     * stay the same across translations. Numbered title and content entries are independent ids, not
     * an indexable range.
     */
    public static final class string {

    	public static final int grant_permission_dialog_cancel = 2131952544;

    	public static final int grant_permission_dialog_confirm = 2131952545;

    	public static final int location_permission_dialog_allow = 2131952111;

    	public static final int location_permission_dialog_content = 2131952112;

    	public static final int location_permission_dialog_deny = 2131952113;

    	public static final int location_permission_dialog_title = 2131952114;

    	public static final int map_back_own_school = 2131952187;

    	public static final int map_bubble_content_1 = 2131952188;

    	public static final int map_bubble_content_2 = 2131952189;

    	public static final int map_bubble_content_3 = 2131952190;

    	public static final int map_bubble_title_1 = 2131952191;

    	public static final int map_bubble_title_2 = 2131952192;

    	public static final int map_bubble_title_3 = 2131952193;

    	public static final int map_first_post_button = 2131952194;

    	public static final int map_first_post_desc = 2131952195;

    	public static final int map_first_post_title = 2131952196;

    	public static final int map_search_other_school = 2131952205;

    	public static final int map_search_school = 2131952206;
		public static final int map_locate = 2131955660;
		public static final int map_campus_switch_tip = 2131955661;
    }

    /** Style resource ids. */
    public static final class style {

    	public static final int OldVerUpgradeDialogTheme = 2132021232;
    }
}
