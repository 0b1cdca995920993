package com.soltarex.chat;

public final class R {

    /**
     * Resource IDs use the 0xPPTTEEEE layout: package, type, entry. Here 0x7f010031 has package 0x7f,
     * type 0x01 and entry 0x0031 (49).
     */
    public static final class anim {
      public static final int im_chat_sending_anim = 0x7f040031;

      public static final int slide_out_bottom = 0x7f04005c;
    }

    /**
     * Color IDs carry type byte 0x06. Each field is a compile-time constant, so classes that use it
     * hold a copy of the number and must be rebuilt when it changes.
     */
    public static final class color {
      public static final int black = 0x7f060039;

      public static final int chat_link_blue = 0x7f06007d;

      public static final int color_333 = 0x7f060080;

      public static final int fa_white = 0x7f0600c6;

      public static final int im_color_plus_indicator_default = 0x7f0600e1;

      /**
       * This is its own entry, apart from the non-night color. The ID does not switch with the theme,
       * so callers pick one of the two.
       */
      public static final int im_color_plus_indicator_default_night = 0x7f0600e2;

      public static final int im_color_plus_indicator_selected = 0x7f0600e3;

      public static final int im_color_plus_indicator_selected_night = 0x7f0600e4;

      public static final int reds_Bg1 = 0x7f0603d1;

      public static final int reds_Description = 0x7f0603da;

      public static final int reds_Primary = 0x7f06041e;

      public static final int reds_Title = 0x7f060440;

      public static final int reds_White = 0x7f060446;

      public static final int white = 0x7f060471;

      public static final int yellow = 0x7f0607b1;
    }

    /**
     * Drawable IDs carry type byte 0x08. Values rise with the names but skip numbers, so an ID can't
     * be worked out by adding to a nearby one.
     */
    public static final class drawable {
      public static final int bg_group_invite_btn_disabled = 0x7f0800e4;

      public static final int bg_rect_radius_12 = 0x7f0800f0;

      public static final int bg_unread_count_circle = 0x7f0800fe;

      public static final int chat_daily_share_bg = 0x7f080176;

      public static final int chat_feed_text_bg = 0x7f080177;

      public static final int chat_profile_empty_bg = 0x7f080179;

      public static final int ic_album_placeholder = 0x7f08025d;

      public static final int ic_announcement = 0x7f08025e;

      public static final int ic_camera_placeholder = 0x7f080275;

      public static final int ic_default_avatar = 0x7f080283;

      public static final int ic_group_apply = 0x7f080289;

      /**
       * The name is used exactly as spelled. A lookup by name must match that spelling.
       */
      public static final int ic_meaasge_small_mute = 0x7f080298;

      public static final int ic_message_item_mute = 0x7f08029b;

      public static final int ic_message_item_top = 0x7f08029c;

      public static final int ic_message_item_un_mute = 0x7f08029d;

      public static final int ic_message_spamed = 0x7f08029f;

      public static final int ic_yearbook_placeholder = 0x7f0802c9;

      public static final int icon_announce_avatar = 0x7f0802cd;

      public static final int im_chat_keyboard = 0x7f080302;

      public static final int im_chat_push_failure_ic = 0x7f080304;

      public static final int im_chat_sending = 0x7f080308;

      /**
       * This is a separate drawable from im_chat_sending. Choosing between the day and night version
       * is up to the caller.
       */
      public static final int im_chat_sending_night = 0x7f080309;

      public static final int im_chat_status_failed = 0x7f08030a;

      public static final int im_chat_status_sending = 0x7f08030b;

      public static final int im_chat_voice_ic = 0x7f080310;

      public static final int im_long_press_menu_copy_ic = 0x7f080318;

      public static final int im_long_press_menu_delete_ic = 0x7f080319;

      public static final int im_long_press_menu_report_ic = 0x7f08031b;

      public static final int im_long_press_menu_revoke_ic = 0x7f08031c;

      public static final int im_message_item_un_top = 0x7f08031e;

      public static final int im_more_emoji_btn_red_dot = 0x7f08031f;

      public static final int im_personal_emoji_icon = 0x7f080321;

      public static final int im_personal_emoji_icon_night = 0x7f080322;

      public static final int im_select_emoji = 0x7f080325;

      public static final int recommend_bg = 0x7f080406;

      public static final int red_switch_thumb = 0x7f080428;

      public static final int red_switch_track = 0x7f080429;

      public static final int red_view_emoji_cancel_button = 0x7f080528;

      /**
       * This is a different ID from red_view_emoji_cancel_button. Swapping them shows the other image
       * and raises no error.
       */
      public static final int red_view_emoji_cancel_button_empty = 0x7f080529;

      public static final int red_view_tab_emoji = 0x7f08067e;

      public static final int round_voice_bar_bg = 0x7f0806ec;

      public static final int round_voice_bar_bg_pressed = 0x7f0806ed;
    }

    /**
     * View IDs carry type byte 0x0a. Many names differ only in case or underscores, such as avatar,
     * ivAvatar and iv_avatar, and each is a distinct number. findViewById returns null when no view in
     * the hierarchy has the given ID, so a near-miss name fails at runtime and the build still passes.
     * These values are not stable from one build to the next, so don't store them or send them
     * anywhere.
     */
    public static final class id {
      public static final int roleIcon = 0x7f0a1ca3;
      public static final int content_root = 0x7f0a1cc0;

      public static final int abbreviation = 0x7f0a0040;

      public static final int action = 0x7f0a006e;

      public static final int activity_card_container = 0x7f0a0087;

      public static final int activity_center_image = 0x7f0a0088;

      public static final int activity_center_img = 0x7f0a0089;

      public static final int addBtnUnread = 0x7f0a0093;

      public static final int addFriendUnread = 0x7f0a0094;

      /**
       * audioWave1 to audioWave4 are consecutive (0x00b3 to 0x00b6) only because their names sort that
       * way. Don't look them up by an offset from audioWave1.
       */
      public static final int audioWave1 = 0x7f0a00b3;

      public static final int audioWave2 = 0x7f0a00b4;

      public static final int audioWave3 = 0x7f0a00b5;

      public static final int audioWave4 = 0x7f0a00b6;

      /**
       * This is distinct from chatAvatar, ivAvatar, iv_avatar and userAvatarView. Each layout can use
       * a different one.
       */
      public static final int avatar = 0x7f0a00c4;

      public static final int avatarDecoration = 0x7f0a00c6;

      public static final int backImageView = 0x7f0a00cc;

      public static final int banner_img = 0x7f0a00d3;

      public static final int blank_area = 0x7f0a00e9;

      public static final int bottomImg = 0x7f0a00f8;

      public static final int bottomLayout = 0x7f0a00f9;

      public static final int bottomText = 0x7f0a00fa;

      public static final int bottomToast = 0x7f0a00fb;

      /**
       * btnClose, btn_close and ib_close are three separate IDs. A view tagged with one is not found
       * by the others.
       */
      public static final int btnClose = 0x7f0a0107;

      public static final int btnMute = 0x7f0a0109;

      /**
       * This is distinct from btn_remove. The only difference in the name is the underscore.
       */
      public static final int btnRemove = 0x7f0a010a;

      public static final int btnTop = 0x7f0a010c;

      public static final int btn_add = 0x7f0a010d;

      public static final int btn_album = 0x7f0a010f;

      public static final int btn_cancel = 0x7f0a0111;

      public static final int btn_close = 0x7f0a0112;

      public static final int btn_confirm = 0x7f0a0114;

      public static final int btn_create_group = 0x7f0a0116;

      /**
       * This is a separate ID from btn_create_group, so a layout can hold both buttons at once.
       */
      public static final int btn_create_group_empty = 0x7f0a0117;

      public static final int btn_join_group = 0x7f0a011b;

      public static final int btn_left_icon = 0x7f0a011c;

      public static final int btn_remove = 0x7f0a011f;

      public static final int btn_right_icon = 0x7f0a0121;

      public static final int btn_share_card_invite = 0x7f0a0123;

      public static final int campus_card = 0x7f0a0130;

      public static final int cancelQuoteView = 0x7f0a013a;

      public static final int chatAvatar = 0x7f0a0155;

      public static final int chatContentImageView = 0x7f0a0157;

      public static final int chatContentRoot = 0x7f0a0158;

      public static final int chatContentView = 0x7f0a0159;

      public static final int chatImageCardView = 0x7f0a015a;

      public static final int chatQuoteView = 0x7f0a015d;

      public static final int chatSettingList = 0x7f0a015e;

      public static final int chat_plus_item_reminder = 0x7f0a015f;

      public static final int chat_plus_page_list = 0x7f0a0160;

      public static final int chat_plus_view_pager = 0x7f0a0161;

      public static final int chat_voice_bar = 0x7f0a0162;

      public static final int cl_year_book_info_container = 0x7f0a0184;

      public static final int container = 0x7f0a019c;

      /**
       * This is not android.R.id.content. That one sits in package 0x01, while this one has 0x7f, so a
       * lookup with one never finds a view tagged with the other.
       */
      public static final int content = 0x7f0a019d;

      public static final int contentContainer = 0x7f0a019e;

      public static final int contentLayout = 0x7f0a019f;

      public static final int contentViewLayout = 0x7f0a01a4;

      public static final int count_down_tv = 0x7f0a01aa;

      public static final int cover = 0x7f0a01ac;

      public static final int coverImage = 0x7f0a01ad;

      public static final int desc = 0x7f0a01c5;

      public static final int editText = 0x7f0a01ff;

      public static final int emojiBtn = 0x7f0a0205;

      public static final int emojiLine = 0x7f0a0206;

      public static final int emojiTabLayout = 0x7f0a0208;

      public static final int emoji_delete = 0x7f0a020a;

      public static final int emotionViewPager = 0x7f0a020c;

      public static final int emotion_author_avatar = 0x7f0a020d;

      public static final int emotion_author_name = 0x7f0a020e;

      public static final int emotion_author_tag = 0x7f0a020f;

      public static final int emotion_author_title = 0x7f0a0210;

      public static final int emotion_image = 0x7f0a0211;

      public static final int emotion_lottie_blank_area = 0x7f0a0212;

      public static final int emotion_lottie_image = 0x7f0a0213;

      public static final int emotion_lottie_name = 0x7f0a0215;

      public static final int emotion_text = 0x7f0a0220;

      public static final int emotion_title = 0x7f0a0221;

      public static final int emptyGuide = 0x7f0a0223;

      public static final int emptyGuideAction = 0x7f0a0224;

      public static final int emptyGuideContainer = 0x7f0a0225;

      public static final int emptyGuideDesc = 0x7f0a0226;

      public static final int emptyGuideIcon = 0x7f0a0227;

      public static final int emptyGuideTitle = 0x7f0a0228;

      public static final int entryDesc = 0x7f0a0233;

      public static final int entryIcon = 0x7f0a0234;

      public static final int feedCardContainer = 0x7f0a0243;

      public static final int fl_emoji_root = 0x7f0a025a;

      public static final int fl_emotion_author_info = 0x7f0a025b;

      public static final int fl_image_container = 0x7f0a0261;

      public static final int fl_indicator_container = 0x7f0a0262;

      public static final int fl_lottie_emoji_root = 0x7f0a0263;

      public static final int fl_unread = 0x7f0a0268;

      public static final int footContainer = 0x7f0a0282;

      public static final int fragment_container = 0x7f0a0287;

      public static final int frontChain = 0x7f0a028b;

      public static final int gradient = 0x7f0a0297;

      public static final int groupChatEmptyGuide = 0x7f0a029e;

      public static final int guideContainer = 0x7f0a02a2;

      public static final int headerToast = 0x7f0a02aa;

      public static final int highlightLayout = 0x7f0a02b0;

      public static final int ib_close = 0x7f0a02bd;

      public static final int icon = 0x7f0a02c2;

      public static final int iconAnnouncement = 0x7f0a02c3;

      public static final int imageContainer = 0x7f0a02ce;

      public static final int image_failed = 0x7f0a02d3;

      public static final int image_loading = 0x7f0a02d5;

      public static final int include_year_book_cards_grid = 0x7f0a02de;

      public static final int include_year_book_profile_section = 0x7f0a02df;

      public static final int inputBox = 0x7f0a02e8;

      public static final int inputTextView = 0x7f0a02eb;

      public static final int itemSwitch = 0x7f0a02fc;

      public static final int itemTitle = 0x7f0a02fd;

      public static final int ivAvatar = 0x7f0a0301;

      /**
       * This is its own ID, not a second use of ivAvatar, so both can live in one layout.
       */
      public static final int ivAvatar2 = 0x7f0a0302;

      public static final int ivEmojiSearch = 0x7f0a0309;

      public static final int ivIcon = 0x7f0a030c;

      public static final int iv_ai_icon = 0x7f0a0314;

      public static final int iv_album = 0x7f0a0315;

      public static final int iv_avatar = 0x7f0a031b;

      public static final int iv_card_bg = 0x7f0a0328;

      public static final int iv_create_icon = 0x7f0a032a;

      public static final int iv_empty = 0x7f0a032e;

      public static final int iv_empty_bg = 0x7f0a032f;

      public static final int iv_gift_image = 0x7f0a0365;

      public static final int iv_group_avatar = 0x7f0a0366;

      public static final int iv_image = 0x7f0a0368;

      public static final int iv_image_1 = 0x7f0a0369;

      public static final int iv_image_2 = 0x7f0a036a;

      public static final int iv_loading = 0x7f0a036c;

      public static final int iv_main_avatar = 0x7f0a036e;

      public static final int iv_mute = 0x7f0a036f;

      public static final int iv_opinion_bg = 0x7f0a0370;

      public static final int iv_selected = 0x7f0a0377;

      public static final int iv_share_btn_icon = 0x7f0a0378;

      public static final int iv_share_card = 0x7f0a0379;

      public static final int iv_share_card_icon = 0x7f0a037a;

      public static final int iv_small_avatar = 0x7f0a037c;

      public static final int iv_year_book_ic = 0x7f0a0381;

      public static final int layoutCardView = 0x7f0a038b;

      public static final int layout_content = 0x7f0a0391;

      public static final int layout_empty = 0x7f0a0394;

      public static final int leftIcon = 0x7f0a03a3;

      public static final int line = 0x7f0a03ac;

      public static final int listContainer = 0x7f0a03b1;

      public static final int ll_ai_label = 0x7f0a03bf;

      public static final int ll_card_content = 0x7f0a03c3;

      public static final int ll_group_info = 0x7f0a03cb;

      public static final int ll_indicator = 0x7f0a03cc;

      public static final int ll_messages = 0x7f0a03ce;

      public static final int ll_pet_loading_container = 0x7f0a03cf;

      public static final int ll_row_1 = 0x7f0a03d3;

      public static final int ll_row_2 = 0x7f0a03d4;

      public static final int ll_text_container = 0x7f0a03d6;

      public static final int ll_user_cards = 0x7f0a03db;

      public static final int location = 0x7f0a03e5;

      public static final int long_press_menu_bottom = 0x7f0a03eb;

      public static final int long_press_menu_content = 0x7f0a03ec;

      public static final int long_press_menu_top = 0x7f0a03ee;

      public static final int lottie_pet_loading = 0x7f0a03f2;

      public static final int menu_icon = 0x7f0a043e;

      public static final int menu_name = 0x7f0a043f;

      public static final int messagePageView = 0x7f0a0441;

      public static final int msgLayout = 0x7f0a044f;

      public static final int msgList = 0x7f0a0450;

      public static final int msgRecyclerView = 0x7f0a0451;

      public static final int msgRefreshLayout = 0x7f0a0452;

      /**
       * nickName, tvNickname, tv_nickname and tv_nick_name are four distinct IDs.
       */
      public static final int nickName = 0x7f0a047e;

      public static final int option_add_friend = 0x7f0a04bf;

      public static final int option_create_group = 0x7f0a04c0;

      public static final int other_hint_tv = 0x7f0a04c1;

      public static final int panel = 0x7f0a04cb;

      public static final int plusBtn = 0x7f0a04e4;

      public static final int plusRedDot = 0x7f0a04e5;

      public static final int progressBar = 0x7f0a0501;

      public static final int progressText = 0x7f0a0504;

      public static final int pushStatusView = 0x7f0a050a;

      public static final int quoteViewStub = 0x7f0a050d;

      public static final int recordVoiceMask = 0x7f0a0518;

      public static final int recordVoicePopup = 0x7f0a0519;

      public static final int recordVoiceText = 0x7f0a051a;

      public static final int recyclerView = 0x7f0a051c;

      public static final int redLoadingDialogView = 0x7f0a051e;

      public static final int red_dot = 0x7f0a051f;

      /**
       * This is distinct from msgRefreshLayout, and recyclerView is likewise distinct from
       * msgRecyclerView.
       */
      public static final int refreshLayout = 0x7f0a052e;

      public static final int rightIcon = 0x7f0a053b;

      /**
       * root and rootBg are separate views. Finding one gives no access to the other.
       */
      public static final int root = 0x7f0a0551;

      public static final int rootBg = 0x7f0a0552;

      public static final int rv_emotion = 0x7f0a0560;

      public static final int rv_group_list = 0x7f0a0569;

      public static final int rv_lottie_emotion = 0x7f0a056a;

      public static final int rv_menu = 0x7f0a056b;

      public static final int rv_recommend_friend = 0x7f0a056e;

      public static final int select = 0x7f0a05aa;

      public static final int sendBtn = 0x7f0a05bf;

      public static final int serverHintTextView = 0x7f0a05c2;

      public static final int share = 0x7f0a05c4;

      public static final int shareIcon = 0x7f0a05c5;

      public static final int shareText = 0x7f0a05c7;

      public static final int share_card_container = 0x7f0a05c9;

      /**
       * subTitle and sub_title differ only in case and underscore, and they resolve to different
       * views.
       */
      public static final int subTitle = 0x7f0a0602;

      public static final int sub_title = 0x7f0a0603;

      public static final int textIcon = 0x7f0a062e;

      public static final int textTitle = 0x7f0a0632;

      /**
       * title, tvTitle, tv_title and textTitle are all separate IDs.
       */
      public static final int title = 0x7f0a0643;

      public static final int titleBar = 0x7f0a0644;

      public static final int tvUserLabel = 0x7f0a1c80;

      public static final int llAiLabel = 0x7f0a1c81;

      public static final int btnCreateGroupEmpty = 0x7f0a1c82;

      public static final int btnConfirm = 0x7f0a1c83;

      public static final int rvGroupList = 0x7f0a1c84;

      public static final int layoutEmpty = 0x7f0a1c85;

      public static final int badge = 0x7f0a1c86;

      public static final int label = 0x7f0a1c87;

      public static final int btnCreateGroup = 0x7f0a1c88;

      public static final int lengthText = 0x7f0a1ca0;

      public static final int voiceBarWrapper = 0x7f0a1ca1;

      public static final int countDownTv = 0x7f0a1ca2;

      public static final int name = 0x7f0a046c;

      public static final int toolbar = 0x7f0a0652;

      public static final int topInputContainer = 0x7f0a0657;

      public static final int topLayout = 0x7f0a0658;

      public static final int topShadowView = 0x7f0a065a;

      public static final int top_campus_card = 0x7f0a0661;

      public static final int tvAnnouncementContent = 0x7f0a066e;

      public static final int tvEmpty = 0x7f0a0676;

      public static final int tvName = 0x7f0a0678;

      public static final int tvNickname = 0x7f0a0679;

      public static final int tvSectionLetter = 0x7f0a0682;

      public static final int tvSubNickname = 0x7f0a0684;

      /**
       * This is distinct from tv_time.
       */
      public static final int tvTime = 0x7f0a0685;

      public static final int tvTipContent = 0x7f0a0686;

      public static final int tvTitle = 0x7f0a0687;

      public static final int tv_album = 0x7f0a068e;

      public static final int tv_birthday = 0x7f0a0691;

      public static final int tv_char_count = 0x7f0a0693;

      public static final int tv_create_group = 0x7f0a069e;

      public static final int tv_degree = 0x7f0a06a0;

      public static final int tv_display_info = 0x7f0a06a9;

      public static final int tv_group_name = 0x7f0a06d4;

      public static final int tv_group_owner = 0x7f0a06d5;

      public static final int tv_major = 0x7f0a06df;

      public static final int tv_mbti = 0x7f0a06e1;

      public static final int tv_nick_name = 0x7f0a06e4;

      public static final int tv_nickname = 0x7f0a06e5;

      public static final int tv_reason = 0x7f0a06ea;

      public static final int tv_recommend_title = 0x7f0a06ef;

      public static final int tv_share_btn_title = 0x7f0a06f8;

      public static final int tv_share_school_card_subtitle = 0x7f0a06f9;

      public static final int tv_share_school_card_title = 0x7f0a06fa;

      public static final int tv_tag = 0x7f0a06fe;

      public static final int tv_time = 0x7f0a0706;

      public static final int tv_title = 0x7f0a0708;

      public static final int tv_university = 0x7f0a070b;

      public static final int tv_unread_count = 0x7f0a070c;

      public static final int tv_user_count = 0x7f0a070d;

      public static final int tv_user_label = 0x7f0a070e;

      public static final int tv_year_book = 0x7f0a0713;

      public static final int university = 0x7f0a071a;

      /**
       * Sorted by name, the order is first (0x071c), last (0x071d), then middle (0x071e). The numbers
       * don't follow on-screen position.
       */
      public static final int unread_first = 0x7f0a071c;

      public static final int unread_last = 0x7f0a071d;

      public static final int unread_middle = 0x7f0a071e;

      public static final int uploadLoadingView = 0x7f0a0721;

      public static final int uploadProgressContainer = 0x7f0a0722;

      public static final int uploadProgressText = 0x7f0a0723;

      public static final int userAvatarView = 0x7f0a0725;

      public static final int userNameLayout = 0x7f0a0726;

      public static final int verify = 0x7f0a0731;

      public static final int view_dot = 0x7f0a0747;

      public static final int view_mask = 0x7f0a0748;

      public static final int view_separator = 0x7f0a074c;

      public static final int voiceIv = 0x7f0a075b;

      public static final int voiceTrash = 0x7f0a075c;

      public static final int voiceWaveAnimBg = 0x7f0a075d;

      public static final int voice_bar_wrapper = 0x7f0a075e;

      public static final int waveLinear = 0x7f0a0769;
    }

    /**
     * Layout IDs carry type byte 0x0d. They are what you pass to inflate or setContentView, which is
     * why a view ID such as R$id.root can't stand in here. Like every field in these classes, the
     * value is inlined into callers, so a changed ID calls for rebuilding them.
     */
    public static final class layout {
      public static final int activity_announce = 0x7f0d001c;

      public static final int activity_group_at_panel = 0x7f0d0023;

      public static final int activity_message = 0x7f0d0027;

      public static final int announce_layout_card = 0x7f0d0031;

      public static final int announce_layout_item_loading = 0x7f0d0032;

      public static final int banner_section_item = 0x7f0d0033;

      public static final int bottom_sheet_add_options = 0x7f0d0035;

      public static final int bottom_sheet_choose_group = 0x7f0d0036;

      public static final int bottom_sheet_create_group = 0x7f0d0037;

      public static final int chat_common_share_card = 0x7f0d0061;

      public static final int chat_daily_card = 0x7f0d0062;

      public static final int chat_feed_card = 0x7f0d0063;

      public static final int chat_group_invite_card = 0x7f0d0064;

      public static final int chat_pet_gift_card = 0x7f0d0066;

      public static final int chat_poi_card = 0x7f0d0067;

      public static final int chat_profile_card = 0x7f0d0068;

      public static final int dialog_delete_chat = 0x7f0d0084;

      public static final int dialog_link_join_group = 0x7f0d0086;

      public static final int fragment_message_list = 0x7f0d00b1;

      public static final int fragment_message_page = 0x7f0d00b2;

      public static final int group_announcement_banner = 0x7f0d00b3;

      public static final int group_invalid_banner = 0x7f0d00b5;

      public static final int group_viewport_act_task = 0x7f0d00b6;

      public static final int group_viewport_birthday = 0x7f0d00b7;

      public static final int group_viewport_update_tip = 0x7f0d00b8;

      public static final int im_base_chat_activity = 0x7f0d00ba;

      public static final int im_chat_blank_item_layout = 0x7f0d00bb;

      public static final int im_chat_hint_item_layout = 0x7f0d00bc;

      public static final int im_chat_left_common_item_layout = 0x7f0d00bd;

      public static final int im_chat_pet_loading_item_layout = 0x7f0d00c0;

      public static final int im_chat_plus_item_layout = 0x7f0d00c1;

      public static final int im_chat_plus_layout = 0x7f0d00c2;

      public static final int im_chat_plus_page_layout = 0x7f0d00c3;

      public static final int im_chat_server_hint_item_layout = 0x7f0d00c4;

      public static final int im_chat_setting_dialog_layout = 0x7f0d00c5;

      public static final int im_chat_setting_item_layout = 0x7f0d00c6;

      public static final int im_chat_subitem_image_layout = 0x7f0d00c7;

      public static final int im_chat_subitem_text_left_style_layout = 0x7f0d00c9;

      public static final int im_chat_voice_layout = 0x7f0d00cc;

      public static final int im_common_chat_toolbar = 0x7f0d00cd;

      public static final int im_input_box = 0x7f0d00ce;

      public static final int im_layout_chat_upload_progress = 0x7f0d00cf;

      public static final int im_layout_long_press_menu_item = 0x7f0d00d0;

      public static final int im_long_press_menu_layout = 0x7f0d00d1;

      /**
       * The three item_at_panel_* layouts are separate resources. An adapter has to map each row type
       * to its own layout.
       */
      public static final int item_at_panel_at_all = 0x7f0d00d6;

      public static final int item_at_panel_member = 0x7f0d00d7;

      public static final int item_at_panel_section_header = 0x7f0d00d8;

      public static final int item_chat_msg = 0x7f0d00db;

      public static final int item_chat_set_msg = 0x7f0d00dc;

      public static final int item_create_group = 0x7f0d00dd;

      public static final int item_group_chat = 0x7f0d00e0;

      public static final int item_group_msg = 0x7f0d00e1;

      public static final int item_recommend_friend = 0x7f0d00e5;

      public static final int item_recommend_section = 0x7f0d00e6;

      public static final int message_page_empty_item = 0x7f0d00ff;

      public static final int message_page_verification_item = 0x7f0d0100;

      public static final int red_loading_dialog = 0x7f0d0141;

      /**
       * red_view_emoji_keyboard_layout and red_view_emoji_layout are two different layouts. Their
       * names share a prefix, but inflating the wrong one gives a different view tree.
       */
      public static final int red_view_emoji_keyboard_layout = 0x7f0d0142;

      public static final int red_view_emoji_layout = 0x7f0d0143;

      public static final int red_view_emotion_item = 0x7f0d0145;

      public static final int red_view_lottie_emoji_layout = 0x7f0d0147;

      public static final int red_view_lottie_emotion_item = 0x7f0d0148;

      public static final int year_book_card = 0x7f0d01b5;
    }

    /**
     * String IDs carry type byte 0x13. Pass them to getString. They are not text themselves, so
     * concatenating one yields its number.
     */
    public static final class string {
      public static final int already_applied_group_fill_yearbook = 0x7f130070;

      public static final int at_panel_loading_failed = 0x7f130076;

      /**
       * The "other" and "self" revoke strings are separate entries. Callers choose by who revoked the
       * message.
       */
      public static final int chat_base_other_revoked_message = 0x7f1300ec;

      public static final int chat_base_self_revoked_message = 0x7f1300ed;

      public static final int enter_group_immediately = 0x7f13013d;

      public static final int group_chat_card_title = 0x7f130184;

      public static final int im_cannot_send_message_to_someone = 0x7f13019f;

      public static final int im_chat_invalid_empty_content_toast = 0x7f1301a1;

      public static final int im_chat_max_length_content_toast = 0x7f1301a2;

      public static final int im_chat_plus_album = 0x7f1301a3;

      public static final int im_chat_plus_camera = 0x7f1301a4;

      public static final int im_chat_revoke = 0x7f1301a8;

      public static final int im_clear_history = 0x7f1301aa;

      public static final int im_confirm = 0x7f1301ab;

      public static final int im_copy = 0x7f1301ac;

      public static final int im_delete = 0x7f1301ad;

      public static final int im_delete_message = 0x7f1301ae;

      public static final int im_group_apply_tip = 0x7f1301b0;

      public static final int im_group_chat_announcement_text = 0x7f1301b1;

      public static final int im_group_chat_apply_hint = 0x7f1301b2;

      public static final int im_group_chat_at_all_hint = 0x7f1301b3;

      public static final int im_group_chat_at_hint = 0x7f1301b4;

      public static final int im_group_is_block = 0x7f1301b5;

      public static final int im_group_is_dismiss = 0x7f1301b6;

      public static final int im_group_is_not_in = 0x7f1301b7;

      public static final int im_group_is_not_verify = 0x7f1301b8;

      public static final int im_hint_version_deprecated = 0x7f1301ba;

      public static final int im_image_size_exceed = 0x7f1301c0;

      public static final int im_message_copy_success = 0x7f1301c5;

      public static final int im_pet_send_failed = 0x7f1301c7;

      public static final int im_report = 0x7f1301c8;

      public static final int im_revoke_message = 0x7f1301c9;

      public static final int im_time_day_ago = 0x7f1301ce;

      /**
       * The weekday strings sort by name, not by calendar order. Friday is 0x01cf and Monday is
       * 0x01d3, so a day can't be reached as im_time_monday plus an offset.
       */
      public static final int im_time_friday = 0x7f1301cf;

      public static final int im_time_hour_ago = 0x7f1301d0;

      public static final int im_time_just_now = 0x7f1301d1;

      public static final int im_time_minute_ago = 0x7f1301d2;

      public static final int im_time_monday = 0x7f1301d3;

      public static final int im_time_saturday = 0x7f1301d4;

      public static final int im_time_sunday = 0x7f1301d5;

      public static final int im_time_thursday = 0x7f1301d6;

      public static final int im_time_tuesday = 0x7f1301d7;

      public static final int im_time_wednesday = 0x7f1301d8;

      public static final int im_time_yesterday = 0x7f1301d9;

      public static final int join_group_fill_yearbook = 0x7f1301e3;

      public static final int join_group_immediately = 0x7f1301e4;

      public static final int red_view_press_to_talk = 0x7f1302d8;

      public static final int red_view_release_to_end = 0x7f1302da;
    }

    /**
     * Style IDs carry type byte 0x14. They are passed where a theme or animation style is expected.
     */
    public static final class style {
      public static final int IMPopupMenuAnimation = 0x7f140144;

      public static final int RedLoadingDialog = 0x7f140170;
    }

    /**
     * Each index is a position in the matching array. Reads after obtainStyledAttributes rely on the
     * index order matching the order of the attribute IDs (type 0x04).
     */
    public static final class styleable {
      public static final int EmojiKeyboard_emoji_type = 0;

      public static final int RedSwitch_enableLoadingState = 0;

      public static final int RedViewRichEditTextPro_red_view_is_editable_rich = 0;

      public static final int RedViewRichEditTextPro_red_view_is_video_feed = 1;

      public static final int[] EmojiKeyboard = { 0x7f0101bc };

      public static final int[] RedSwitch = { 0x7f0101be };

      /**
       * Index 0 maps to 0x7f010407 and index 1 to 0x7f010408. Reordering the array breaks both index
       * constants.
       */
      public static final int[] RedViewRichEditTextPro = { 0x7f010407, 0x7f010408 };
    }
}
