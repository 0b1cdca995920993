package com.lorvodex.library.videoedit.callback;

import com.lorvodex.library.videoedit.define.XavPreviewDetectedInfo;
import com.lorvodex.library.videoedit.define.XavSeekDetectedInfo;

/**
 * Listener for preview detection results, handed to the native video engine (the only caller of its methods, through
 * JNI); the Java side only passes it on.
 */
public interface IXavPreviewDetectionListener {
    void notifyPreviewWillDetect();

    void notifyPreviewDetectedBlackFrame(long timeMillis);

    void notifyPreviewDetectedFps(long timeMillis, float fps);

    void notifyPreviewDetectedJank(long timeMillis, long jankDuration);

    void notifyPreviewDidDetect(XavPreviewDetectedInfo detectedInfo);

    void notifySeekInfoDidDetect(XavSeekDetectedInfo seekDetectInfo);
}
