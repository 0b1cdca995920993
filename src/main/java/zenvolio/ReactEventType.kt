package zenvolio

/**
 * The events the app sends to React Native pages (through RCTDeviceEventEmitter), by the name JS
 * listens for, such as a page's appear and disappear and a video upload's progress; the
 * ReactJSBridge module's isSupport answers whether a name is one of them.
 */
enum class ReactEventType(val type: String) {
    VIEW_APPEAR("viewAppear"),
    VIEW_RESUME("viewResume"),
    VIEW_DID_APPEAR("viewDidAppear"),
    VIEW_DISAPPEAR("viewDisappear"),
    VIEW_PAUSE("viewPause"),
    VIEW_DID_DISAPPEAR("viewDidDisappear"),
    BROADCAST_FACE_RECONGNITION_RESULT("broadcastFaceRecognitionResult"),
    RINGER_MODE_CHANGED("ringerModeChanged"),
    UPLOAD_PROGRESS("uploadProgress"),
    UPLOAD_COMPLETED("uploadCompleted"),
    UPLOAD_ERROR("uploadError"),
    REACT_VIEW_READY("reactViewReady"),
    DATA_FREE("dataFree")
}
