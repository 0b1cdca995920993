// Stand-in for the React Native fork's LCP entry (the engine is not served): one painted view, its
// content type and message (an image's URL, a text), its areas, weight and score, and when the view
// was created, finished loading and was painted.
package com.facebook.react.uimanager.monitor;

public class LCPPerformanceEntry {
    public static final int TYPE_OTHERS = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_TEXT = 3;
    public static final int TYPE_MAP_POI = 4;
    public static final int TYPE_MAP_LOGISTICS = 5;

    public int type;
    public String message;
    public double score;
    public long visualArea;
    public long originalArea;
    public double weight;
    public long viewCreateTime;
    public long viewLoadEndTime;
    public long finishTime;

    @Override
    public String toString() {
        return "LCPPerformanceEntry{type=" + type + ", message=" + message + ", score=" + score + ", visualArea=" + visualArea + ", finishTime=" + finishTime + "}";
    }
}
