/*
 * Holds one cover recommendation: the chosen frame bitmap and its time, flags telling how it was
 * picked, and three scores. The defaults mean no result yet: a null bitmap and time -1.
 */
package com.lorvodex.library.videoedit.algorithm.result;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

@Keep
public class REAlgoCoverRecommendResult extends REAlgorithmResult {
    public Bitmap coverBitmap = null;
    public long coverTime = -1;
    public boolean isFirstFrame = false;
    public boolean isAlgoRecommend = false;
    public float coverScore = 0;
    public float aestheticScore = 0;
    public float qualityScore = 0;

    public REAlgoCoverRecommendResult() {
        super(0);
    }

    /**
     * Recycles the bitmap and clears the field, so a second call does nothing.
     */
    public void recycle() {
        if (coverBitmap != null) {
            coverBitmap.recycle();
            coverBitmap = null;
        }
    }
}
