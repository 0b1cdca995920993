package com.soltarex.base;

/**
 * String identifiers resolved through Resources. A value out of step with the packaged table gives
 * the wrong text or throws Resources.NotFoundException.
 */
public final class R$string {
    public static final int common_dialog_add_apply_default_tip;
    public static final int common_dialog_friend_apply_tip;
    public static final int common_dialog_has_add;
    public static final int common_dialog_has_send_apply;
    public static final int common_dialog_input_limit;
    public static final int common_user_label_friend;
    public static final int common_user_label_official;
    public static final int dialog_friend_apply_num_count;

    static {
        common_dialog_add_apply_default_tip = 2131951866;
        common_dialog_friend_apply_tip = 2131951870;
        common_dialog_has_add = 2131951871;
        common_dialog_has_send_apply = 2131951872;
        common_dialog_input_limit = 2131951873;
        common_user_label_friend = 2131951908;
        common_user_label_official = 2131951909;
        dialog_friend_apply_num_count = 2131951927;
    }
}
