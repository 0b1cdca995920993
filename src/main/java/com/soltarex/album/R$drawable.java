package com.soltarex.album;

public final class R$drawable {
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
