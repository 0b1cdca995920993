package com.soltarex.base;

/**
 * Layout identifiers passed to LayoutInflater. Each one must stay in step with the packaged
 * resource table.
 */
public final class R$layout {
    public static final int campus_view_confirm_dialog;
    public static final int campus_view_friend_apply_dialog;
    public static final int campus_view_remark_name_dialog;
    public static final int dialog_app_update;
    public static final int ru_keyboard_detect_popupwindow;

    static {
        campus_view_confirm_dialog = 2131558464;
        campus_view_friend_apply_dialog = 2131558465;
        campus_view_remark_name_dialog = 2131558466;
        dialog_app_update = 2131558528;
        ru_keyboard_detect_popupwindow = 2131558739;
    }
}
