package com.lorvodex.rn.bridge;

public final class R {

    /**
     * Android string resource ids; values must match the packaged resource table.
     */
    public static final class string {
        public static final int react_bridge_anti_span_tips=2131952332;
        public static final int react_bridge_download_auto_resume=2131952333;
        public static final int react_bridge_download_use_mobile_net=2131952334;
        public static final int react_bridge_open_location_permission=2131952335;
        public static final int react_bridge_tip_net_error=2131952337;
        public static final int react_bridge_widgets_dialog_btn_ok=2131952338;
    }
}
