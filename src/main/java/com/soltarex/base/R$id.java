package com.soltarex.base;

/**
 * View identifiers used for view lookups. The values come from the packaged resource table, so
 * they must not be edited by hand or shared between views.
 */
public final class R$id {
    public static final int btn_cancel;
    public static final int btn_update;
    public static final int cancelBtn;
    public static final int confirmBtn;
    public static final int descTitle;
    public static final int editLimit;
    public static final int editName;
    public static final int editReason;
    public static final int ll_buttons;
    public static final int subTitle;
    public static final int tv_content;
    public static final int tv_title;

    static {
        btn_cancel = 2131362065;
        btn_update = 2131362084;
        cancelBtn = 2131362104;
        confirmBtn = 2131362198;
        descTitle = 2131362247;
        editLimit = 2131362300;
        editName = 2131362301;
        editReason = 2131362302;
        ll_buttons = 2131362754;
        subTitle = 2131363330;
        tv_content = 2131363482;
        tv_title = 2131363592;
    }
}
