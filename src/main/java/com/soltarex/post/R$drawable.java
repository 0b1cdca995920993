package com.soltarex.post;

/**
 * Generated drawable IDs. The ready and not-ready pairs are separate resources, each with its own
 * ID.
 */
public final class R$drawable {
    public static final int campus_post_entrance_dialog_bg = 2131231011;
    public static final int campus_post_submit_not_ready_btn = 2131231018;
    public static final int campus_post_submit_ready_btn = 2131231019;
    public static final int component_confirm_btn_not_ready_bg = 2131231147;
    public static final int component_confirm_btn_ready_bg = 2131231148;
    public static final int post_failed_toast_icon = 2131231732;
    public static final int post_loading_progress_toast_icon = 2131231734;
    public static final int post_success_toast_icon = 2131231738;
}
