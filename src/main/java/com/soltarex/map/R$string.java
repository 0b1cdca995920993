package com.soltarex.map;

/**
 * String resource ids. Text is resolved at runtime from the current locale, so these constants
 * stay the same across translations. Numbered title and content entries are independent ids, not
 * an indexable range.
 */
public final class R$string {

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
}
