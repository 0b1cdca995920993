package com.soltarex.share;

/**
 * Layout resource ids for the bottom share dialog and its list items.
 */
public final class R$layout {
    public static final int dialog_bottom_share = 2131558529;
    public static final int item_share_operation = 2131558632;
    public static final int item_share_user = 2131558633;
}
