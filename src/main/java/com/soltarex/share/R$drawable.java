package com.soltarex.share;

/**
 * Drawable resource ids for the share sheet item icons.
 */
public final class R$drawable {
    public static final int icon_share_item_black = 2131231466;
    public static final int icon_share_item_copy = 2131231467;
    public static final int icon_share_item_delete = 2131231468;
    public static final int icon_share_item_edit = 2131231469;
    public static final int icon_share_item_friend_delete = 2131231470;
    public static final int icon_share_item_qq = 2131231471;
    public static final int icon_share_item_qr_code = 2131231472;
    public static final int icon_share_item_red_note = 2131231473;
    public static final int icon_share_item_report = 2131231474;
    public static final int icon_share_item_save_pic = 2131231475;
    public static final int icon_share_item_wx = 2131231477;
    public static final int icon_share_item_wx_friend = 2131231478;
    public static final int icon_share_logo = 2131231479;
}
