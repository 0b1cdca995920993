package com.soltarex.base;

public final class R {

    /**
     * Drawable resource identifier. The value must match the resource table packaged with the app.
     */
    public static final class drawable {
        public static final int bg_black_corner_24dp;

        static {
            bg_black_corner_24dp = 2131230921;
        }
    }

    /**
     * View identifiers used for view lookups. The values come from the packaged resource table, so
     * they must not be edited by hand or shared between views.
     */
    public static final class id {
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

    /**
     * Layout identifiers passed to LayoutInflater. Each one must stay in step with the packaged
     * resource table.
     */
    public static final class layout {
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

    /**
     * String identifiers resolved through Resources. A value out of step with the packaged table gives
     * the wrong text or throws Resources.NotFoundException.
     */
    public static final class string {
        public static final int common_dialog_add_apply_default_tip;
        public static final int common_dialog_friend_apply_tip;
        public static final int common_dialog_has_add;
        public static final int common_dialog_has_send_apply;
        public static final int common_dialog_input_limit;
        public static final int common_user_label_friend;
        public static final int common_user_label_official;
        public static final int dialog_friend_apply_num_count;

        static {
            common_dialog_add_apply_default_tip = 2131951866;
            common_dialog_friend_apply_tip = 2131951870;
            common_dialog_has_add = 2131951871;
            common_dialog_has_send_apply = 2131951872;
            common_dialog_input_limit = 2131951873;
            common_user_label_friend = 2131951908;
            common_user_label_official = 2131951909;
            dialog_friend_apply_num_count = 2131951927;
        }
    }

    /**
     * Theme identifier. It must match the packaged resource table.
     */
    public static final class style {
        public static final int AppUpdateDialogActivityTheme;

        static {
            AppUpdateDialogActivityTheme = 2132017165;
        }
    }

    public static final class styleable {
        public static final int StrokeTextView_strokeColor;
        public static final int StrokeTextView_strokeWidth;
        public static final int[] StrokeTextView;

        static {
            // These are indices into the StrokeTextView array, and the TypedArray keeps that array's
            // order. Indices and array entries must change together.
            StrokeTextView_strokeColor = 0;
            StrokeTextView_strokeWidth = 1;
            StrokeTextView = new int[]{2130773216, 2130773217};
        }
    }
}
