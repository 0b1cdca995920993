package com.soltarex.account;

public final class R {

    /**
     * Values are inlined into callers, so callers must be recompiled together.
     */
    public static final class anim {
        public static final int fade_in = 0x7f04002a;
        public static final int fade_out = 0x7f04002b;
        public static final int login_loading_anim = 0x7f040038;
    }

    /**
     * These are resource ids, not drawable objects. Resolve them through resources, and compare them
     * only with ids from the same build.
     */
    public static final class drawable {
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

    /**
     * Each value is a compile-time constant, so Java copies it into every class that uses it. Classes
     * built against these numbers must be rebuilt whenever resources are regenerated.
     */
    public static final class id {
        public static final int tvTitle = 0x7f0a0687;
        public static final int tvBack = 0x7f0a0f01;
        public static final int webPolicy = 0x7f0a0f02;
        public static final int scrollTextPolicy = 0x7f0a0f03;
        public static final int avatarContainer = 2131361989;
        public static final int avatarImageContainer = 2131361991;
        public static final int btnBack = 2131362054;
        public static final int btnConfirmUserInfo = 2131362056;
        public static final int btnSkip = 2131362059;
        public static final int btn_agree = 2131362062;
        public static final int btn_disagree = 2131362073;
        public static final int btn_login = 2131362078;
        public static final int btn_rn_debug = 2131362082;
        public static final int card_privacy_dialog = 2131362115;
        public static final int cb_agreement = 2131362121;
        public static final int cl_agreement = 2131362155;
        public static final int cl_phone_cover_view = 2131362175;
        public static final int cl_phone_login = 2131362176;
        public static final int cl_phone_video_view = 2131362177;
        /**
         * Ids are unique per name only. The same id can sit in several layouts, and findViewById
         * returns the first match it finds in the searched view tree.
         */
        public static final int container = 2131362204;
        public static final int content_container = 2131362213;
        public static final int etNickname = 2131362358;
        public static final int ivAvatar = 2131362561;
        public static final int ivSchoolLogo = 2131362575;
        public static final int iv_phone = 2131362673;
        public static final int ll_agreements = 2131362750;
        public static final int loading = 2131362785;
        public static final int loading_progress = 2131362787;
        public static final int login_bottom_mask = 2131362794;
        public static final int next_step = 2131362941;
        public static final int onBoardingSchoolIconLayout = 2131362980;
        public static final int onBoardingSearchLayout = 2131362981;
        public static final int onBoardingUserInfoLayout = 2131362982;
        public static final int onboardingBg = 2131362984;
        public static final int onboardingCardLayout = 2131362985;
        public static final int onboardingCover = 2131362986;
        public static final int onboardingTitle = 2131362987;
        public static final int pass_word = 2131363025;
        public static final int phone_number = 2131363036;
        public static final int scroll_content = 2131363213;
        public static final int searchContainer = 2131363217;
        public static final int send_code_layout = 2131363264;
        public static final int test_button_layout_debug = 2131363370;
        public static final int topBar = 2131363413;
        public static final int tvSchoolName = 2131363456;
        public static final int tvUploadHint = 2131363466;
        public static final int tv_agreement = 2131363469;
        public static final int tv_content = 2131363482;
        public static final int tv_count_down = 2131363485;
        public static final int tv_phone = 2131363558;
        public static final int tv_title = 2131363592;
        public static final int verify_layout = 2131363635;
    }

    /**
     * Ids for inflating whole layout files. They are reassigned whenever resources are regenerated.
     */
    public static final class layout {
        public static final int campus_login_layout = 2131558456;
        public static final int campus_onboarding_layout = 2131558457;
        public static final int campus_sns_login_layout = 2131558463;
        public static final int dialog_privacy_agreement = 2131558536;
        public static final int dialog_privacy_compliance = 2131558537;
        public static final int activity_local_privacy_policy = 0x7f0d0f01;
    }

    /**
     * Id of a raw resource, which is read as an unprocessed byte stream.
     */
    public static final class raw {
        public static final int onboardingtest = 2131886080;
        public static final int account_user_agreement = 0x7f120f01;
        public static final int account_privacy_policy = 0x7f120f02;
        public static final int account_children_policy = 0x7f120f03;
        public static final int account_thirdpart_list = 0x7f120f04;
        public static final int account_collection_list = 0x7f120f05;
    }

    /**
     * String ids. Resolve them through resources so the current locale's text is returned.
     */
    public static final class string {
        public static final int account_login_login = 2131951654;
        public static final int account_login_login_onboarding = 2131951655;
        public static final int account_login_privacy_compliance_text = 2131951658;
    }

    /**
     * Style ids. A style's attributes are applied by passing this id, not read as fields.
     */
    public static final class style {
        public static final int DialogPermission = 2132017466;
        public static final int FullScreenDialog = 2132017474;
    }

    public static final class styleable {
        /**
         * Attribute ids in ascending order, as obtainStyledAttributes expects. The TypedArray it
         * returns is indexed by position in this array, not by attribute id.
         */
        public static final int[] MNPasswordEditText = {2130772980, 2130772981, 2130772982, 2130772983, 2130772984,
                2130772985, 2130772986, 2130772987, 2130772988, 2130772989, 2130772990, 2130772991, 2130772992,
                2130772993, 2130772994, 2130772995, 2130772996, 2130772997, 2130772998, 2130772999, 2130773000,
                2130773001, 2130773002};
        /**
         * Each constant below is a position in MNPasswordEditText. Reordering that array without
         * updating these constants makes reads return another attribute's value.
         */
        public static final int MNPasswordEditText_psw_background_color = 0;
        public static final int MNPasswordEditText_psw_border_color = 1;
        public static final int MNPasswordEditText_psw_border_radius = 2;
        public static final int MNPasswordEditText_psw_border_selected_color = 3;
        public static final int MNPasswordEditText_psw_border_width = 4;
        public static final int MNPasswordEditText_psw_cover_bitmap_id = 5;
        public static final int MNPasswordEditText_psw_cover_bitmap_width = 6;
        public static final int MNPasswordEditText_psw_cover_circle_color = 7;
        public static final int MNPasswordEditText_psw_cover_circle_radius = 8;
        public static final int MNPasswordEditText_psw_cover_text = 9;
        public static final int MNPasswordEditText_psw_cursor_color = 10;
        public static final int MNPasswordEditText_psw_cursor_corner_radius = 11;
        public static final int MNPasswordEditText_psw_cursor_height = 12;
        public static final int MNPasswordEditText_psw_cursor_width = 13;
        public static final int MNPasswordEditText_psw_end_background_color = 14;
        public static final int MNPasswordEditText_psw_item_margin = 15;
        public static final int MNPasswordEditText_psw_mode = 16;
        public static final int MNPasswordEditText_psw_show_cursor = 17;
        public static final int MNPasswordEditText_psw_style = 18;
        public static final int MNPasswordEditText_psw_text_color = 19;
        public static final int MNPasswordEditText_psw_text_horizontal_offset = 20;
        public static final int MNPasswordEditText_psw_text_isBold = 21;
    }
}
