/*
 * Builds a color palette from a bitmap in native code and exposes its named colors as strings. The
 * constructor first shrinks the bitmap to the area limit the native side reports, when needed. It
 * then builds the native palette and keeps any shrunk copy so destroy can recycle it along with
 * the native object. Without a palette, including after destroy, getColors returns null and the
 * single-color getters return an empty string.
 */
package com.lorvodex.library.videoedit.utils;

import android.graphics.Bitmap;

import logging.LogPrinter;

public class XavPalette {

    private String TAG = XavPalette.class.getSimpleName();
    /**
     * Native palette handle; 0 means none exists or destroy has already run.
     */
    private long internalObject = 0l;
    /**
     * Downscaled copy owned by this object; null when the caller's bitmap was passed straight to
     * native code.
     */
    private Bitmap resizeBitmap = null;

    private native long nativeBuildPalette(Bitmap myBitmap);

    private native void nativeDestroy(long internalObject);

    private native String[] nativeGetColors(long internalObject);

    private native String nativeGetDarkMutedColor(long internalObject);

    private native String nativeGetDarkVibrantColor(long internalObject);

    private native String nativeGetDominantColor(long internalObject);

    private native String nativeGetLightMutedColor(long internalObject);

    private native String nativeGetLightVibrantColor(long internalObject);

    private native String nativeGetMutedColor(long internalObject);

    private native String nativeGetVibrantColor(long internalObject);

    private native int nativeGetResizeArea();

    public XavPalette(Bitmap myBitmap) {
        internalObject = buildPalette(myBitmap);
    }

    private long buildPalette(Bitmap myBitmap) {
        int maxPixel = nativeGetResizeArea();
        Bitmap scaled = scaleBitmapDown(myBitmap, maxPixel);
        // Keeps a reference only when scaleBitmapDown made a new bitmap.
        resizeBitmap = scaled != myBitmap ? scaled : null;
        return nativeBuildPalette(scaled);
    }

    private Bitmap scaleBitmapDown(Bitmap bitmap, int maxPixel) {
        double scaleRatio = -1;
        // A limit of 0 or below, or an area already within the limit, leaves scaleRatio at -1 and
        // the bitmap untouched.
        if (maxPixel > 0) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            int bitmapArea = bitmapWidth * bitmapHeight;
            if (bitmapArea > maxPixel) {
                // The square root keeps the aspect ratio while bringing the area to about
                // maxPixel. Example: 2000x1000 (area 2,000,000) with maxPixel 500,000 gives
                // sqrt(0.25) = 0.5, so the result is 1000x500.
                scaleRatio = Math.sqrt((double) maxPixel / bitmapArea);
            }
        }
        if (scaleRatio <= 0) {
            return bitmap;
        }
        // Math.ceil rounds each side up, so the scaled area can slightly exceed maxPixel.
        return Bitmap.createScaledBitmap(bitmap,
                (int) Math.ceil(bitmap.getWidth() * scaleRatio),
                (int) Math.ceil(bitmap.getHeight() * scaleRatio),
                false);
    }

    public void destroy() {
        if(0L == internalObject){
            LogPrinter.log(TAG,"Can not destroy this class");
            return;
        }
        // When no downscale happened, resizeBitmap is null, so the caller's own bitmap is left
        // alone.
        if(resizeBitmap!=null && !resizeBitmap.isRecycled()){
            resizeBitmap.recycle();
            resizeBitmap = null;
        }

        nativeDestroy(internalObject);
        // Resetting the handle makes a repeated destroy only log, and makes every getter return
        // its empty value.
        internalObject = 0l;
    }

    public String[] getColors() {
        if (0L == internalObject) {
            // Returns null here, while the single-color getters below return an empty string.
            return null;
        } else {
            return nativeGetColors(internalObject);
        }
    }

    public String getDarkMutedColor() {
        if (0L == internalObject) {
            return "";
        } else {
            return nativeGetDarkMutedColor(internalObject);
        }
    }

    public String getDarkVibrantColor() {
        if (0L == internalObject) {
            return "";
        } else {
            return nativeGetDarkVibrantColor(internalObject);
        }
    }

    public String getDominantColor() {
        if (0L == internalObject) {
            return "";
        } else {
            return nativeGetDominantColor(internalObject);
        }
    }

    public String getLightMutedColor() {
        if (0L == internalObject) {
            return "";
        } else {
            return nativeGetLightMutedColor(internalObject);
        }
    }

    public String getLightVibrantColor() {
        if (0L == internalObject) {
            return "";
        } else {
            return nativeGetLightVibrantColor(internalObject);
        }
    }

    public String getMutedColor() {
        if (0L == internalObject) {
            return "";
        } else {
            return nativeGetMutedColor(internalObject);
        }
    }

    public String getVibrantColor() {
        if (0L == internalObject) {
            return "";
        } else {
            return nativeGetVibrantColor(internalObject);
        }
    }


}
