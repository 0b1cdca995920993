package com.soltarex.map;

/**
 * Drawable resource ids. The numbers must match the packaged resources, so change the resources,
 * never these values.
 */
public final class R$drawable {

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
}
