package com.soltarex.account;

/**
 * Each value is a compile-time constant, so Java copies it into every class that uses it. Classes
 * built against these numbers must be rebuilt whenever resources are regenerated.
 */
public final class R$id {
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
