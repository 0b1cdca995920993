package com.lorvodex.library.videoedit.define;

/**
 * What the native video engine measured over one preview (filled by the engine through JNI and
 * handed to IXavPreviewDetectionListener.notifyPreviewDidDetect): frame rate, black frames, jank,
 * the effect renderer's timings and the effects applied.
 */
public class XavPreviewDetectedInfo {
    public float averageFps;
    public int blackFrameCount;
    public long jankTimes;
    public int detectedFrameCount;
    public long zeusAverageRenderTime;
    public float zeusVarianceTime;
    public long zeusJankCount;
    public String zeusEffectJson;
}
