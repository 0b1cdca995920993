package com.soltarex.album;

public final class R {

    public static final class anim {
        /**
         * These are assigned in the static block rather than at declaration, so they are not
         * compile-time constants and cannot be used as switch case labels.
         */
        public static final int capa_activity_right_in;
        public static final int capa_activity_right_out;
        public static final int capa_anim_hold;
        public static final int capa_bottom_in;
        public static final int capa_bottom_out;

        static {
            capa_activity_right_in = 2130968603;
            capa_activity_right_out = 2130968604;
            capa_anim_hold = 2130968605;
            capa_bottom_in = 2130968606;
            capa_bottom_out = 2130968607;
        }
    }

    public static final class color {
        public static final int capa_video_bg;
        public static final int capa_white;
        public static final int capa_white_alpha_40;
        public static final int capa_white_alpha_8;

        static {
            // The values are not contiguous (2131099744 is followed by 2131099751), so never compute
            // one color id from another.
            capa_video_bg = 2131099743;
            capa_white = 2131099744;
            capa_white_alpha_40 = 2131099751;
            capa_white_alpha_8 = 2131099759;
        }
    }

    public static final class drawable {
        public static final int capa_album_camera;
        public static final int capa_album_item_add;
        public static final int capa_album_item_live_photo;
        public static final int capa_album_item_selector;
        public static final int capa_album_live_photo_48;
        public static final int capa_album_livephoto_background_new;
        public static final int capa_album_thumbnail;
        public static final int capa_divider_album_pop_list_black;
        public static final int capa_live_photo_tag_close;

        static {
            // Ids rise with the names but skip values. capa_album_item_add is 2131231023 and the next
            // field is 2131231025, so adding one to an id can give a value that is not listed here.
            capa_album_camera = 2131231022;
            capa_album_item_add = 2131231023;
            capa_album_item_live_photo = 2131231025;
            capa_album_item_selector = 2131231027;
            capa_album_live_photo_48 = 2131231029;
            capa_album_livephoto_background_new = 2131231033;
            capa_album_thumbnail = 2131231039;
            capa_divider_album_pop_list_black = 2131231046;
            capa_live_photo_tag_close = 2131231064;
        }
    }

    /**
     * View ids used to find views in inflated layouts. Each is final but set in the static block, so
     * none can be a switch case label; compare them with if instead.
     */
    public static final class id {
        public static final int accessModeView;
        public static final int addBtn;
        public static final int albumFolderAmountTv;
        public static final int albumFolderNameTv;
        public static final int albumMediaVP;
        public static final int albumNameTv;
        public static final int albumPopLayout;
        public static final int albumTipsView;
        public static final int allSelectedCountTv;
        public static final int backBtn;
        public static final int backIv;
        public static final int bottomContainer;
        public static final int bottomContainerV2;
        public static final int bottomGoNextView;
        public static final int bottomGoNextViewContainer;
        public static final int loading_container;
        public static final int loading_anim;
        public static final int stub_crop;
        public static final int rect_mask_view;
        public static final int stub_segment_result;
        public static final int iv_segment_result;
        public static final int btn_result_cancel;
        public static final int btn_result_save;
        public static final int btn_close;
        public static final int btn_confirm;
        public static final int cancel_tv;
        /**
         * This shares its name with R$layout.capa_local_video_player but has a different value
         * (2131362110 against 2131558478). The class qualifier decides which one is meant.
         */
        public static final int capa_local_video_player;
        public static final int chatPreviewBottomBar;
        public static final int circle_mask_view;
        public static final int colorDot;
        public static final int contentListView;
        public static final int coverView;
        public static final int cropText;
        public static final int dataContainer;
        public static final int deleteBtn;
        public static final int deleteIcon;
        public static final int downloadImageBtn;
        public static final int durationTV;
        /**
         * This and durationTV above are separate ids whose names differ only in letter case. A view
         * found under one is not found under the other.
         */
        public static final int durationTv;
        public static final int fragment_material_select;
        public static final int gifTag;
        public static final int goNextTvV2;
        public static final int imageContainer;
        public static final int imageIV;
        public static final int imageView;
        public static final int indicatorIv;
        public static final int itemDisableReasonTv;
        public static final int itemEntranceBottom;
        public static final int itemIndex;
        public static final int itemRootView;
        public static final int itemSelectTipsTv;
        public static final int itemSelectedRv;
        public static final int itemSelectedTv;
        public static final int iv_capture;
        public static final int layoutNoVideo;
        public static final int livePhotoMuteImageIv;
        public static final int livePhotoStatus;
        public static final int livePhotoTag;
        public static final int livePhotoView;
        public static final int livePhotoViewContainer;
        public static final int mGlobalLoadingListenBackKeyPressEditText;
        public static final int materialPermissionTipLayoutV2;
        public static final int materialSelectItem;
        public static final int material_select_container;
        public static final int mediaRv;
        public static final int numberTv;
        public static final int pageIndicator;
        public static final int permissionTip;
        public static final int photo_container;
        public static final int photo_view;
        public static final int popMaskView;
        public static final int previewItemRecyclerView;
        public static final int previewIv;
        public static final int previewRootView;
        public static final int progressBarLayout;
        public static final int progressLayout;
        public static final int progressTv;
        public static final int requestPermission;
        public static final int requestPermissionV2;
        public static final int rl_virtual_go_next;
        public static final int sectionDur;
        public static final int selectBtn;
        public static final int selectGoNextTv;
        public static final int selectGoNextTv_859;
        /**
         * selectGoNextTv and selectGoNextTv_859 are two distinct ids. Code that looks up one will not
         * find a view declared with the other.
         */
        public static final int selectIcon;
        public static final int selectTv;
        public static final int selectableLayout;
        public static final int selectableView_fl;
        public static final int selectedIndexView;
        public static final int selectedLayout;
        public static final int shadeView;
        public static final int slotSelectRv;
        public static final int tabContainer;
        public static final int thumbnailIv;
        public static final int tipsText;
        public static final int titleLayout;
        public static final int videoCover;
        public static final int videoDurationTv;
        public static final int videoPlayBtn;
        public static final int videoProgress;
        public static final int videoStopImage;
        public static final int videoTemplateSelectList;
        public static final int videoView;
        public static final int video_preview_surfaceview;
        public static final int viewOriginalImageBtn;
        public static final int viewOriginalImageText;
        public static final int virtualImageGoNextTv;
        public static final int virtualImageGoNextTv_859;

        static {
            // The values follow the alphabetical order of the names, with gaps. For example,
            // accessModeView is 2131361858 and then addBtn is 2131361938. No id can be derived from
            // another, and the distance between two ids means nothing.
            accessModeView = 2131361858;
            addBtn = 2131361938;
            albumFolderAmountTv = 2131361944;
            albumFolderNameTv = 2131361945;
            albumMediaVP = 2131361946;
            albumNameTv = 2131361947;
            albumPopLayout = 2131361948;
            albumTipsView = 2131361949;
            allSelectedCountTv = 2131361954;
            backBtn = 2131361995;
            backIv = 2131361997;
            bottomContainer = 2131362034;
            bottomContainerV2 = 2131362035;
            bottomGoNextView = 2131362038;
            bottomGoNextViewContainer = 2131362039;
            loading_container = 2131362786;
            loading_anim = 2131365792;
            stub_crop = 2131365793;
            rect_mask_view = 2131365794;
            stub_segment_result = 2131365795;
            iv_segment_result = 2131365796;
            btn_result_cancel = 2131365797;
            btn_result_save = 2131365798;
            btn_close = 2131362066;
            btn_confirm = 2131362068;
            cancel_tv = 2131362109;
            capa_local_video_player = 2131362110;
            chatPreviewBottomBar = 2131362140;
            circle_mask_view = 2131362152;
            colorDot = 2131362189;
            contentListView = 2131362208;
            coverView = 2131362222;
            cropText = 2131362227;
            dataContainer = 2131362235;
            deleteBtn = 2131362241;
            deleteIcon = 2131362242;
            downloadImageBtn = 2131362277;
            durationTV = 2131362291;
            durationTv = 2131362292;
            fragment_material_select = 2131362441;
            gifTag = 2131362451;
            goNextTvV2 = 2131362453;
            imageContainer = 2131362510;
            imageIV = 2131362511;
            imageView = 2131362512;
            indicatorIv = 2131362531;
            itemDisableReasonTv = 2131362548;
            itemEntranceBottom = 2131362549;
            itemIndex = 2131362551;
            itemRootView = 2131362552;
            itemSelectTipsTv = 2131362553;
            itemSelectedRv = 2131362554;
            itemSelectedTv = 2131362555;
            iv_capture = 2131362599;
            layoutNoVideo = 2131362702;
            livePhotoMuteImageIv = 2131362740;
            livePhotoStatus = 2131362741;
            livePhotoTag = 2131362742;
            livePhotoView = 2131362743;
            livePhotoViewContainer = 2131362744;
            mGlobalLoadingListenBackKeyPressEditText = 2131362816;
            materialPermissionTipLayoutV2 = 2131362852;
            materialSelectItem = 2131362853;
            material_select_container = 2131362867;
            mediaRv = 2131362876;
            numberTv = 2131362974;
            pageIndicator = 2131363017;
            permissionTip = 2131363033;
            photo_container = 2131363038;
            photo_view = 2131363039;
            popMaskView = 2131363051;
            previewItemRecyclerView = 2131363064;
            previewIv = 2131363065;
            previewRootView = 2131363066;
            progressBarLayout = 2131363074;
            progressLayout = 2131363075;
            progressTv = 2131363077;
            requestPermission = 2131363123;
            requestPermissionV2 = 2131363124;
            rl_virtual_go_next = 2131363143;
            sectionDur = 2131363241;
            selectBtn = 2131363243;
            selectGoNextTv = 2131363244;
            selectGoNextTv_859 = 2131363245;
            selectIcon = 2131363246;
            selectTv = 2131363247;
            selectableLayout = 2131363251;
            selectableView_fl = 2131363252;
            selectedIndexView = 2131363255;
            selectedLayout = 2131363259;
            shadeView = 2131363267;
            slotSelectRv = 2131363285;
            tabContainer = 2131363353;
            thumbnailIv = 2131363391;
            tipsText = 2131363394;
            titleLayout = 2131363399;
            videoCover = 2131363638;
            videoDurationTv = 2131363639;
            videoPlayBtn = 2131363640;
            videoProgress = 2131363641;
            videoStopImage = 2131363642;
            videoTemplateSelectList = 2131363643;
            videoView = 2131363644;
            video_preview_surfaceview = 2131363645;
            viewOriginalImageBtn = 2131363647;
            viewOriginalImageText = 2131363648;
            virtualImageGoNextTv = 2131363670;
            virtualImageGoNextTv_859 = 2131363671;
        }
    }

    /**
     * Layout ids passed to inflation. They are set in the static block, so they are not constants that
     * the compiler folds into callers or accepts as switch labels.
     */
    public static final class layout {
        public static final int activity_avatar_image_preview;
        public static final int activity_image_segment_preview;
        public static final int activity_single_image_preview;
        public static final int capa_activity_material_preview;
        public static final int capa_activity_material_select;
        public static final int capa_common_layout_list_popup;
        public static final int capa_fragment_material_select;
        public static final int capa_global_loading_view;
        public static final int capa_item_all_album;
        public static final int capa_item_entrance_bottom_holder;
        public static final int capa_layout_album_guide_tip;
        public static final int capa_layout_livephoto_view;
        public static final int capa_layout_permission_denied;
        /**
         * This has the same name as R$id.capa_local_video_player but a different value (2131558478
         * against 2131362110). Passing the view id where a layout id is expected points at the wrong
         * resource.
         */
        public static final int capa_local_video_player;
        public static final int capa_material_album_popup_layout;
        public static final int capa_material_form_tab_holder;
        public static final int capa_material_preview_livephoto_item;
        public static final int capa_material_preview_photo_item;
        public static final int capa_material_preview_video_item_v2;
        public static final int capa_material_select_capture_item;
        public static final int capa_material_select_item;
        public static final int capa_material_select_item_view;
        public static final int capa_material_select_slot_bottom_view;
        public static final int capa_material_select_slot_item;
        public static final int capa_no_slot_bottom_go_next_view;
        public static final int capa_no_slot_bottom_go_next_view_item;
        public static final int capa_preview_item_entrance_bottom;
        public static final int capa_selectable_view;
        public static final int chat_image_preview_bottom_bar;

        static {
            // Gaps such as capa_global_loading_view at 2131558471 followed by capa_item_all_album at
            // 2131558473 mean the layouts cannot be walked by adding one to an id.
            activity_avatar_image_preview = 2131558429;
            activity_image_segment_preview = 2131562400;
            activity_single_image_preview = 2131558444;
            capa_activity_material_preview = 2131558467;
            capa_activity_material_select = 2131558468;
            capa_common_layout_list_popup = 2131558469;
            capa_fragment_material_select = 2131558470;
            capa_global_loading_view = 2131558471;
            capa_item_all_album = 2131558473;
            capa_item_entrance_bottom_holder = 2131558474;
            capa_layout_album_guide_tip = 2131558475;
            capa_layout_livephoto_view = 2131558476;
            capa_layout_permission_denied = 2131558477;
            capa_local_video_player = 2131558478;
            capa_material_album_popup_layout = 2131558479;
            capa_material_form_tab_holder = 2131558480;
            capa_material_preview_livephoto_item = 2131558483;
            capa_material_preview_photo_item = 2131558484;
            capa_material_preview_video_item_v2 = 2131558485;
            capa_material_select_capture_item = 2131558486;
            capa_material_select_item = 2131558487;
            capa_material_select_item_view = 2131558488;
            capa_material_select_slot_bottom_view = 2131558489;
            capa_material_select_slot_item = 2131558490;
            capa_no_slot_bottom_go_next_view = 2131558492;
            capa_no_slot_bottom_go_next_view_item = 2131558493;
            capa_preview_item_entrance_bottom = 2131558494;
            capa_selectable_view = 2131558495;
            chat_image_preview_bottom_bar = 2131558501;
        }
    }

    /**
     * String resource ids, not text. Resolve them through a Context or Resources to get the text for
     * the current configuration.
     */
    public static final class string {
        public static final int album_name_all;
        public static final int album_name_favorite;
        public static final int album_name_video;
        public static final int capa_album_all;
        public static final int capa_album_max_select_video_tip_two;
        public static final int capa_album_storage_permission_denied_tip;
        public static final int capa_album_type_livephoto;
        public static final int capa_album_type_photo;
        public static final int capa_album_type_video;
        public static final int capa_camera_album_selection_text;
        public static final int capa_close;
        public static final int capa_edit_go_next;
        public static final int capa_edit_go_next_chat;
        public static final int capa_edit_go_next_upload;
        public static final int capa_image_format_not_supported;
        public static final int capa_image_size_invalid;
        public static final int capa_image_template_replace_same_source_tip;
        public static final int capa_import_too_large_image;
        public static final int capa_import_too_large_video;
        public static final int capa_item_already_selected;
        public static final int capa_media_slection_error_tip;
        public static final int capa_need_update_photos;
        public static final int capa_not_replace;
        public static final int capa_only_support_preview_photo;
        public static final int capa_only_support_preview_video;
        public static final int capa_replace;
        public static final int capa_select_full;
        public static final int capa_select_one_photo;
        public static final int capa_select_one_photo_at_least;
        public static final int capa_slides_max_select_video_tip;
        public static final int capa_template_choose_same_source_tip;
        public static final int capa_template_sync_replace_source_tip;
        public static final int capa_video_crop_time_txt;
        public static final int capa_video_duration_less_tip;
        public static final int capa_video_format_not_supported;
        public static final int live_photo_logo;
        public static final int ru_camera_permission_str;
        public static final int ru_permission_start;
        public static final int ru_permission_title;
        public static final int ru_permissions_end;
        public static final int ru_write_read_permission_str;

        static {
            // The values ascend with the names but leave gaps. album_name_video is 2131951725 and the
            // next field, capa_album_all, is 2131951756, so never compute one string id from another.
            album_name_all = 2131951723;
            album_name_favorite = 2131951724;
            album_name_video = 2131951725;
            capa_album_all = 2131951756;
            capa_album_max_select_video_tip_two = 2131951757;
            capa_album_storage_permission_denied_tip = 2131951760;
            capa_album_type_livephoto = 2131951764;
            capa_album_type_photo = 2131951765;
            capa_album_type_video = 2131951766;
            capa_camera_album_selection_text = 2131951767;
            capa_close = 2131951771;
            capa_edit_go_next = 2131951773;
            capa_edit_go_next_chat = 2131951774;
            capa_edit_go_next_upload = 2131951775;
            capa_image_format_not_supported = 2131951776;
            capa_image_size_invalid = 2131951777;
            capa_image_template_replace_same_source_tip = 2131951778;
            capa_import_too_large_image = 2131951779;
            capa_import_too_large_video = 2131951780;
            capa_item_already_selected = 2131951781;
            capa_media_slection_error_tip = 2131951786;
            capa_need_update_photos = 2131951787;
            capa_not_replace = 2131951791;
            capa_only_support_preview_photo = 2131951793;
            capa_only_support_preview_video = 2131951794;
            capa_replace = 2131951800;
            capa_select_full = 2131951801;
            capa_select_one_photo = 2131951802;
            capa_select_one_photo_at_least = 2131951803;
            capa_slides_max_select_video_tip = 2131951804;
            capa_template_choose_same_source_tip = 2131951810;
            capa_template_sync_replace_source_tip = 2131951813;
            capa_video_crop_time_txt = 2131951814;
            capa_video_duration_less_tip = 2131951815;
            capa_video_format_not_supported = 2131951816;
            // The ru_ fields that follow sit in the same sequence, from 2131952352 to 2131952368. They
            // are ordinary string ids like the capa_ entries.
            live_photo_logo = 2131952107;
            ru_camera_permission_str = 2131952352;
            ru_permission_start = 2131952359;
            ru_permission_title = 2131952361;
            ru_permissions_end = 2131952363;
            ru_write_read_permission_str = 2131952368;
        }
    }

    public static final class styleable {
        /**
         * These are indices into the RoundCorner array below; for example, index 5 reads
         * RoundCorner_rRadius. Unlike the other fields in these classes, they are compile-time
         * constants.
         */
        public static final int RoundCorner_rBottomLeftRadius = 0;
        public static final int RoundCorner_rBottomRadius = 1;
        public static final int RoundCorner_rBottomRightRadius = 2;
        public static final int RoundCorner_rLeftRadius = 3;
        public static final int RoundCorner_rNewLayer = 4;
        public static final int RoundCorner_rRadius = 5;
        public static final int RoundCorner_rRightRadius = 6;
        public static final int RoundCorner_rStrokeColor = 7;
        public static final int RoundCorner_rStrokeWidth = 8;
        public static final int RoundCorner_rTopLeftRadius = 9;
        public static final int RoundCorner_rTopRadius = 10;
        public static final int RoundCorner_rTopRightRadius = 11;
        /**
         * There are twelve entries, one for each index from 0 to 11. Their order must match the index
         * constants above, or each index reads a different attribute.
         */
        public static final int[] RoundCorner = new int[]{2130773009, 2130773010, 2130773011, 2130773012, 2130773013,
                2130773014, 2130773015, 2130773016, 2130773017, 2130773018, 2130773019, 2130773020};
    }
}
