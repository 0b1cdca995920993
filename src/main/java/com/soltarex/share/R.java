package com.soltarex.share;

public final class R {

    /**
     * Drawable resource ids for the share sheet item icons.
     */
    public static final class drawable {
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

    /**
     * Integer view ids for the share dialog and its item layouts. Names must match the layout ids.
     */
    public static final class id {
        public static final int avatar = 2131361988;
        public static final int content = 2131362205;
        public static final int inputBox = 2131362536;
        public static final int inputImage = 2131362537;
        public static final int inputText = 2131362538;
        public static final int itemIcon = 2131362550;
        public static final int itemTitle = 2131362557;
        public static final int ivSelected = 2131362576;
        public static final int iv_share_close = 2131362683;
        public static final int operationLayout = 2131363003;
        public static final int operationLayoutSecond = 2131363004;
        public static final int operationList = 2131363005;
        public static final int operationListSecond = 2131363006;
        public static final int sendBtn = 2131363263;
        public static final int shareImage = 2131363270;
        public static final int shareTopLayout = 2131363272;
        public static final int topShareLayout = 2131363419;
    }

    /**
     * Layout resource ids for the bottom share dialog and its list items.
     */
    public static final class layout {
        public static final int dialog_bottom_share = 2131558529;
        public static final int item_share_operation = 2131558632;
        public static final int item_share_user = 2131558633;
    }

    /**
     * String resource ids for share, delete and block prompts.
     */
    public static final class string {
        public static final int feed_delete_confirm = 2131951942;
        public static final int feed_delete_desc = 2131951943;
        public static final int share_input_send = 2131952395;
        public static final int share_input_send_more = 2131952396;
        public static final int share_user_max_hint = 2131952397;
        public static final int user_block_user = 2131952442;
        public static final int user_block_user_confirm = 2131952443;
        public static final int user_block_user_desc = 2131952444;
        public static final int user_delete_friend = 2131952445;
        public static final int user_delete_friend_desc = 2131952447;
    }

    /**
     * Style resource id for the share bottom sheet.
     */
    public static final class style {
        public static final int BottomSheetInputAdjustPan = 2132017446;
    }
}
