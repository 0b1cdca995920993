package com.soltarex.album;

/**
 * View ids used to find views in inflated layouts. Each is final but set in the static block, so
 * none can be a switch case label; compare them with if instead.
 */
public final class R$id {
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
