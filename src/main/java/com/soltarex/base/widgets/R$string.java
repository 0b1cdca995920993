package com.soltarex.base.widgets;

/**
 * String identifiers for group-invite labels and toasts and the verification text. Each must match
 * the packaged table, or the wrong text is shown.
 */
public final class R$string {
    public static final int group_invite_applied;
    public static final int group_invite_chat_now;
    public static final int group_invite_full;
    public static final int group_invite_go_chat;
    public static final int group_invite_go_chat_now;
    public static final int group_invite_join;
    public static final int group_invite_toast_already_in;
    public static final int group_invite_toast_applied;
    public static final int group_invite_toast_cannot_join;
    public static final int group_invite_toast_full;
    public static final int group_invite_toast_joined;
    public static final int verify_pending_text;

    static {
        group_invite_applied = 2131952008;
        group_invite_chat_now = 2131952009;
        group_invite_full = 2131952011;
        group_invite_go_chat = 2131952012;
        group_invite_go_chat_now = 2131952013;
        group_invite_join = 2131952014;
        group_invite_toast_already_in = 2131952015;
        group_invite_toast_applied = 2131952016;
        group_invite_toast_cannot_join = 2131952017;
        group_invite_toast_full = 2131952018;
        group_invite_toast_joined = 2131952019;
        verify_pending_text = 2131952448;
    }
}
