package com.soltarex.post;

public final class R {

    /**
     * Generated animation IDs. The values must match the packaged resources.
     */
    public static final class anim {
        public static final int anim_post_entrance_in = 2130968589;
        public static final int anim_post_entrance_out = 2130968590;
    }

    /**
     * Generated color IDs. The values must match the packaged resources.
     */
    public static final class color {
        public static final int card_half_gray = 2131099765;
        public static final int card_half_select_gray = 2131099766;
        public static final int location_text_selected_color = 2131099886;
        public static final int location_text_unselected_color = 2131099887;
    }

    /**
     * Generated drawable IDs. The ready and not-ready pairs are separate resources, each with its own
     * ID.
     */
    public static final class drawable {
        public static final int campus_post_entrance_dialog_bg = 2131231011;
        public static final int campus_post_submit_not_ready_btn = 2131231018;
        public static final int campus_post_submit_ready_btn = 2131231019;
        public static final int component_confirm_btn_not_ready_bg = 2131231147;
        public static final int component_confirm_btn_ready_bg = 2131231148;
        public static final int post_failed_toast_icon = 2131231732;
        public static final int post_loading_progress_toast_icon = 2131231734;
        public static final int post_success_toast_icon = 2131231738;
        public static final int bg_panel_pill_tab = com.soltarex.campus.R.drawable.bg_panel_pill_tab;
    }

    /**
     * Generated view IDs. The values must match the packaged resources, so don't edit them by hand.
     */
    public static final class id {
        public static final int activity_text = 2131361934;
        public static final int addition_info_set_card = 2131361941;
        public static final int album_item_image = 2131361950;
        public static final int avatar = 2131361988;
        public static final int avatar_image_view = 2131361992;
        public static final int btn_cancel = 2131362065;
        public static final int btn_component_container = 2131362067;
        public static final int btn_confirm = 2131362068;
        public static final int btn_confirm_exit = 2131362069;
        public static final int campus_post_component_icon = 2131362097;
        public static final int campus_post_content_image = 2131362098;
        public static final int campus_post_content_remove_image = 2131362099;
        public static final int campus_post_item_right_icon = 2131362100;
        public static final int campus_post_location_select_btn = 2131362101;
        public static final int campus_post_location_select_icon = 2131362102;
        public static final int campus_post_title = 2131362103;
        public static final int close = 2131362185;
        public static final int component_name_tv = 2131362192;
        public static final int component_value_tv = 2131362195;
        public static final int content = 2131362205;
        public static final int entranceList = 2131362354;
        public static final int et_fee_amount = 2131362360;
        public static final int fl_recommend_container = 2131362405;
        public static final int horizontalScrollView = 2131362489;
        public static final int icon = 2131362498;
        public static final int iconBottom = 2131362500;
        public static final int iconTop = 2131362501;
        public static final int image_icon_btn = 2131362516;
        public static final int images_recycler_left_mask = 2131362518;
        public static final int images_recycler_right_mask = 2131362519;
        public static final int images_recycler_view = 2131362520;
        public static final int images_recycler_view_card = 2131362521;
        public static final int info_set_card = 2131362534;
        public static final int itemBottom = 2131362547;
        public static final int itemTop = 2131362558;
        public static final int iv_icon = 2131362663;
        public static final int iv_selected = 2131362679;
        public static final int iv_toast_icon = 2131362688;
        public static final int layoutRemoveContainer = 2131362703;
        public static final int ll_components_container = 2131362757;
        public static final int location_tv = 2131362793;
        public static final int more_info_constraint = 2131362893;
        public static final int multiLineEditText = 2131362922;
        public static final int name = 2131362924;
        public static final int nameBottom = 2131362925;
        public static final int nameTop = 2131362926;
        public static final int np_clock = 2131362969;
        public static final int np_day = 2131362970;
        public static final int np_month = 2131362971;
        public static final int np_number = 2131362972;
        public static final int postSubTitle = 2131363055;
        public static final int postTitle = 2131363056;
        public static final int post_content = 2131363057;
        public static final int post_content_card = 2131363058;
        public static final int post_location_recommendation = 2131363060;
        public static final int post_submit_btn = 2131363061;
        public static final int recommendation_container = 2131363095;
        public static final int recyclerView = 2131363100;
        public static final int removeComponentIcon = 2131363121;
        public static final int return_btn = 2131363126;
        public static final int sending_container = 2131363265;
        public static final int space24 = 2131363297;
        public static final int space4 = 2131363298;
        public static final int title_and_icon_layout = 2131363400;
        public static final int title_bar = 2131363401;
        public static final int title_icon = 2131363403;
        public static final int title_text = 2131363407;
        public static final int top_row = 2131363426;
        public static final int tv_cancel = 2131363474;
        public static final int tv_component_text = 2131363480;
        public static final int tv_fee_label = 2131363503;
        public static final int tv_name = 2131363555;
        public static final int tv_sub_title = 2131363580;
        public static final int tv_title = 2131363592;
        public static final int tv_toast_message = 2131363594;
        public static final int header_layout = 2131368448;
        public static final int close_btn = 2131368449;
        public static final int avatar_iv = 2131368450;
        public static final int category_icon_iv = 2131368451;
        public static final int category_name_tv = 2131368452;
        public static final int submit_btn = 2131368453;
        public static final int content_layout = 2131368454;
        public static final int content_et = 2131368455;
        public static final int image_layout = 2131368456;
        public static final int image_title_tv = 2131368457;
        public static final int image_tip_tv = 2131368458;
        public static final int image_rv = 2131368459;
        public static final int image_divider = 2131368460;
        public static final int location_layout = 2131368461;
        public static final int location_content_layout = 2131368462;
        public static final int location_empty_view = 2131368463;
        public static final int poi_list_layout = 2131368464;
        public static final int component_layout = 2131368465;
        public static final int more_component_layout = 2131368466;
        public static final int component_btn_container = 2131368467;
        public static final int album_btn = 2131368468;
        public static final int hide_keyboard_btn = 2131368469;
        public static final int post_toast_view = 2131368470;
        public static final int fl_container = 2131368471;
        public static final int cameraContainer = com.soltarex.campus.R.id.cameraContainer;
    }

    /**
     * Generated layout IDs. The values must match the packaged resources.
     */
    public static final class layout {
        public static final int activity_campus_post = 2131558430;
        public static final int campus_post_location_layout = 2131565056;
        public static final int campus_post_dialog_cost_input = 2131558459;
        public static final int campus_post_dialog_date_picker = 2131558460;
        public static final int campus_post_dialog_number_picker = 2131558461;
        public static final int campus_post_exit_edit_dialog = 2131558462;
        public static final int component_btn_container = 2131558506;
        public static final int component_btn_item = 2131558507;
        public static final int dialog_campus_post_entrance_selection = 2131558530;
        public static final int fragment_photo_edit = com.soltarex.campus.R.layout.fragment_photo_edit;
        public static final int fragment_text = com.soltarex.campus.R.layout.fragment_text;
        public static final int item_campus_post_entrance_selection = 2131558617;
        public static final int post_component_item_card = 2131558713;
        public static final int post_component_remove_view = 2131558714;
        public static final int post_content_image_select_item = 2131558715;
        public static final int post_custom_toast_layout = 2131558716;
        public static final int post_entrance_dialog_layout = 2131558717;
        public static final int post_entrance_main_item = 2131558718;
        public static final int post_entrance_other_item = 2131558719;
        public static final int fragment_camera_shell = com.soltarex.campus.R.layout.fragment_camera_shell;
        public static final int fragment_voice = com.soltarex.campus.R.layout.fragment_voice;
    }

    /**
     * Generated string IDs. The values must match the packaged resources.
     */
    public static final class string {
        public static final int confirm_the_switch = 2131951912;
        public static final int exit_content_not_retained = 2131951937;
        public static final int location_goto_select_text = 2131952109;
        public static final int mark_location = 2131952207;
        public static final int no_switching = 2131952302;
        public static final int not_retain = 2131952303;
        public static final int post_text_hint = com.soltarex.campus.R.string.post_text_hint;
        public static final int retain = 2131952350;
        public static final int sure_quit_or_not = 2131952427;
        public static final int switching = 2131952429;
        public static final int whether_save_content_of_edit = 2131952451;
        public static final int loosen_cancellation = com.soltarex.campus.R.string.loosen_cancellation;
        public static final int swipe_up_cancel = com.soltarex.campus.R.string.swipe_up_cancel;
        public static final int voice_recording_back_hint = com.soltarex.campus.R.string.voice_recording_back_hint;
        public static final int voice_too_short = com.soltarex.campus.R.string.voice_too_short;
    }

    /**
     * Generated style IDs. The values must match the packaged resources.
     */
    public static final class style {
        public static final int FeeInputDialogAnimation = 2132017468;
        public static final int PostEntranceDialogTheme = 2132017518;
    }
}
