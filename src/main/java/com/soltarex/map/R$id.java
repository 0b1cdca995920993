package com.soltarex.map;

/**
 * View ids used with findViewById. A lookup returns null if the inflated layout lacks the id, so
 * keep these names in step with the layouts. The numbers come from the resource build; renaming an
 * id in a layout changes or removes its constant here. Numbered groups such as the avatar ids are
 * separate constants with no arithmetic relation to rely on.
 */
public final class R$id {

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
}
