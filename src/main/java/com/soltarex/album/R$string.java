package com.soltarex.album;

/**
 * String resource ids, not text. Resolve them through a Context or Resources to get the text for
 * the current configuration.
 */
public final class R$string {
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
