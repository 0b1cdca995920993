/*
 * Declares the single animateEnter hook, given the preview activity, coordinate info, a bitmap
 * size calculator, screen width and a scale mode.
 */
package com.soltarex.album.preview.view;

import bitmap.cache.BitmapSizeCalculator;

public interface TransitionCallback {
    void animateEnter(MaterialPreviewActivity callback, final CoordinateInfo config,
                      final BitmapSizeCalculator sizeCalculator, final float screenWidth, final SmartTouchLayout.ScaleMode size2);
}
