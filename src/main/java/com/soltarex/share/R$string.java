package com.soltarex.share;

/**
 * String resource ids for share, delete and block prompts.
 */
public final class R$string {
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
