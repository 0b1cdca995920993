package com.soltarex.account;

/**
 * These are resource ids, not drawable objects. Resolve them through resources, and compare them
 * only with ids from the same build.
 */
public final class R$drawable {
    public static final int avatar_default_holder_bg = 2131230893;
    public static final int bg_next_step_invalidate = 2131230951;
    public static final int bg_next_step_validate = 2131230952;
    public static final int checkbox_login_button_image = 2131231098;
    public static final int checkbox_login_button_video = 2131231099;
    public static final int icon_login_phone_cover = 2131231451;
    public static final int icon_login_phone_video = 2131231452;
    public static final int login_button_bg_cover = 2131231569;
    public static final int login_button_bg_video = 2131231570;
}
