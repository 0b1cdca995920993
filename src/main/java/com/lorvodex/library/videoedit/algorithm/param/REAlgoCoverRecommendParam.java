/*
 * Holds the inputs for a cover-recommendation run: a timeline, a sampling interval, optional
 * bitmaps keyed by Long, an expected output size, a version and model info strings. Callers fill
 * it through setters, and isValid checks that the required ones are set. The constructor passes 0
 * to the REAlgorithmParam constructor.
 */
package com.lorvodex.library.videoedit.algorithm.param;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import com.lorvodex.library.videoedit.XavEditTimeline;

import java.util.Map;

@Keep
public class REAlgoCoverRecommendParam extends REAlgorithmParam {
    /**
     * Defaults to 1000. isValid rejects 0 or a negative value.
     */
    private int interval = 1000;
    private XavEditTimeline timeline = null;
    private Map<Long, Bitmap> extraBitmapInfo;
    /**
     * Both dimensions default to -1 until setExpectWidthHeight is called.
     */
    private int expectWidth = -1;
    private int expectHeight = -1;
    private int version = 0;
    /**
     * Stays null until setModelInfo is called; isValid needs exactly 3 entries.
     */
    private Map<String, String> modelInfo;

    public REAlgoCoverRecommendParam() {
        super(0);
    }

    public int getExpectHeight() {
        return expectHeight;
    }

    public int getExpectWidth() {
        return expectWidth;
    }

    public Map<Long, Bitmap> getExtraBitmapInfo() {
        return extraBitmapInfo;
    }

    public int getInterval() {
        return interval;
    }

    public Map<String, String> getModelInfo() {
        return modelInfo;
    }

    public XavEditTimeline getTimeline() {
        return timeline;
    }

    @Override
    public boolean isValid() {
        // Valid only with a live timeline, a positive interval and exactly 3 modelInfo entries.
        // Returns false if setModelInfo has not been called.
        if (timeline == null || timeline.invalidObject() || interval <= 0 || modelInfo == null || modelInfo.size() != 3) {
            return false;
        }
        return true;
    }

    /**
     * Stores both values without checking them, so negative or zero sizes pass through.
     */
    public void setExpectWidthHeight(int width, int height) {
        this.expectWidth = width;
        this.expectHeight = height;
    }

    /**
     * The caller's map is stored by reference, so later changes to it show up here.
     */
    public void setExtraBitmapInfo(Map<Long, Bitmap> extraBitmapInfo) {
        this.extraBitmapInfo = extraBitmapInfo;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setModelInfo(Map<String, String> modelInfo) {
        this.modelInfo = modelInfo;
    }

    public void setTimeline(XavEditTimeline timeline) {
        this.timeline = timeline;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
