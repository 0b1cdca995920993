package com.soltarex.post;

/**
 * Generated string IDs. The values must match the packaged resources.
 */
public final class R$string {
    public static final int confirm_the_switch = 2131951912;
    public static final int exit_content_not_retained = 2131951937;
    public static final int location_goto_select_text = 2131952109;
    public static final int mark_location = 2131952207;
    public static final int no_switching = 2131952302;
    public static final int not_retain = 2131952303;
    public static final int retain = 2131952350;
    public static final int sure_quit_or_not = 2131952427;
    public static final int switching = 2131952429;
    public static final int whether_save_content_of_edit = 2131952451;
}
