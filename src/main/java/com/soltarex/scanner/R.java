package com.soltarex.scanner;

public final class R {

    /**
     * Integer view ids for the scanner screen. Each name must match an id declared in its layouts.
     */
    public static final class id {
        public static final int bottomBg = 2131362031;
        public static final int clRecognize = 2131362154;
        public static final int ivBack = 2131362563;
        public static final int ivRecognizePic = 2131362573;
        public static final int leftBg = 2131362722;
        public static final int llMyPhoto = 2131362747;
        public static final int llMyQrCode = 2131362748;
        public static final int rightBg = 2131363130;
        public static final int rlCaptureContainer = 2131363137;
        public static final int rlCaptureCrop = 2131363138;
        public static final int scanLine = 2131365856;
        public static final int svCapturePreview = 2131363341;
        public static final int svCapturePreviewV2 = 2131363342;
        public static final int topBg = 2131363414;
        public static final int tvAutoIdHint = 2131363439;
        public static final int tvNoQrCode = 2131363451;
        public static final int tvScan = 2131363454;
        public static final int tvScanTitle = 2131363455;
        public static final int tvUnavailableHint = 2131363465;
        public static final int vMaskLayer = 2131363623;
        public static final int vRecognizeFailure = 2131363624;
    }

    /**
     * Layout resource id for the scanner activity.
     */
    public static final class layout {
        public static final int activity_qr_code_scanner_v2 = 2131558443;
    }

    /**
     * String resource id for the camera permission message.
     */
    public static final class string {
        public static final int qr_camera_permission_not_open = 2131952326;
    }
}
