package com.lorvodex.library.videoedit.define;

/**
 * What the native video engine measured over one seek (filled through JNI and handed to
 * IXavPreviewDetectionListener.notifySeekInfoDidDetect): seek points, frames rendered, their
 * share, jank and frame rate.
 */
public class XavSeekDetectedInfo {
    public int totalSeekNum;
    public int rendererSeekNum;
    public float rendererRate;
    public int seekJankTimes;
    public float seekAverageFps;
}
