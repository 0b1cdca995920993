package com.soltarex.post;

/**
 * Generated layout IDs. The values must match the packaged resources.
 */
public final class R$layout {
    public static final int activity_campus_post = 2131558430;
    public static final int campus_post_dialog_cost_input = 2131558459;
    public static final int campus_post_dialog_date_picker = 2131558460;
    public static final int campus_post_dialog_number_picker = 2131558461;
    public static final int campus_post_exit_edit_dialog = 2131558462;
    public static final int component_btn_container = 2131558506;
    public static final int component_btn_item = 2131558507;
    public static final int dialog_campus_post_entrance_selection = 2131558530;
    public static final int item_campus_post_entrance_selection = 2131558617;
    public static final int post_component_item_card = 2131558713;
    public static final int post_component_remove_view = 2131558714;
    public static final int post_content_image_select_item = 2131558715;
    public static final int post_custom_toast_layout = 2131558716;
    public static final int post_entrance_dialog_layout = 2131558717;
    public static final int post_entrance_main_item = 2131558718;
    public static final int post_entrance_other_item = 2131558719;
}
