package com.soltarex.album;

/**
 * Layout ids passed to inflation. They are set in the static block, so they are not constants that
 * the compiler folds into callers or accepts as switch labels.
 */
public final class R$layout {
    public static final int activity_avatar_image_preview;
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
