/*
 * Static helpers that forward to native code for storage and bitmap work. They resolve a file
 * descriptor from a URI string, report free disk space, check whether a timeline's output fits on
 * disk, and scale a bitmap to a requested size. Failures come back as -1 for the two numeric
 * helpers and null for the bitmap helper. The disk-space check answers true when the runtime isn't
 * loaded or the timeline is invalid, so those cases never report a shortage.
 */
package com.lorvodex.library.videoedit.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.lorvodex.library.videoedit.XavEditTimeline;
import com.lorvodex.library.videoedit.define.XavCompileConfig;
import com.lorvodex.library.videoedit.globalModel.RERunTime;

import logging.LogPrinter;

import java.io.File;

import unnamed.WarnLogger;
import unnamed.MessageFormatter;

import errorlog.ErrorLogger;

public class XavFileUtils {
    public static String LOGTAG = "XavFileUtils";
    private static final File SD_DIR = Environment.getExternalStorageDirectory();


    private static native int nativeGetFdFromUri(String uri);

    public static int getFdFromUri(String uri) {
        // Only Exception is caught; an Error such as UnsatisfiedLinkError still propagates.
        try {
            return nativeGetFdFromUri(uri);
        } catch (Exception e) {
            ErrorLogger.logError("Failed to get fd from uri: ", uri, LOGTAG, e);
        }
        return -1;
    }

    public static boolean isEnoughDiskSpace(XavEditTimeline timeline, String path, long reserveSize, long threshold,
                                            int encodeType, XavCompileConfig compileConfig) {

        if (!RERunTime.isLoaded()) {
            WarnLogger.warn("resdk is not loaded, filePath: ", path, LOGTAG);
            // Returns true rather than false, so an unloaded runtime does not stop the caller from
            // proceeding.
            return true;
        }

        if (timeline == null || timeline.invalidObject()) {
            WarnLogger.warn("timeline is invalid, filePath : ", path, LOGTAG);
            return true;
        }
        // The native side receives the timeline's internal handle, not the Java object.
        return nativeIsEnoughDiskSpace(timeline.getInternalObject(), path, reserveSize, threshold, encodeType,
                compileConfig);
    }

    private static native long nativeGetFreeDiskStorage();

    public static long getFreeDiskStorage() {
        try {
            return nativeGetFreeDiskStorage();
        } catch (Exception e) {
            LogPrinter.log(LOGTAG, "Failed to get free disk storage", e);
        }
        return -1;
    }

    // true: enough disk storage
    // false: not enough disk storage
    private static native boolean nativeIsEnoughDiskSpace(long inTimeline, String path,
                                                          long reserveSize, long threshold, int encodeType,
                                                          XavCompileConfig compileConfig);

    private static native int nativeScaleBitmap(Bitmap in, int inWidth, int inHeight,
                                                Bitmap out, int ouWidth, int outHeight);

    public static Bitmap scaleBitmapWithRequireSize(Bitmap bitmap, int requireWidth, int requireHeight) {
        // Both a missing runtime and a null source give null, before any output bitmap is
        // allocated.
        if (!RERunTime.isLoaded() || bitmap == null) {
            LogPrinter.log(LOGTAG, "resdk is not loaded or src bitmap is null");
            return null;
        }

        Bitmap outBitmap = null;
        try {
            // The output is allocated at the requested size in ARGB_8888; a width or height of 0
            // or less makes createBitmap throw IllegalArgumentException, which ends in null.
            outBitmap = Bitmap.createBitmap(requireWidth, requireHeight, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            LogPrinter.log(LOGTAG, MessageFormatter.format("create Bitmap Failed ", requireWidth, " x ", requireHeight), e);
            return null;
        }

        // The native scaler returns 0 on success and reads both sizes from the bitmaps themselves.
        int ret = nativeScaleBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), outBitmap, outBitmap.getWidth(), outBitmap.getHeight());
        if (ret != 0) {
            LogPrinter.log(LOGTAG, "native scale bitmap failed " + requireWidth + " x " + requireHeight);
            // On failure the unused output is recycled and null is returned, so the caller never
            // receives a partly written bitmap.
            if (!outBitmap.isRecycled()) {
                outBitmap.recycle();
            }
            outBitmap = null;
        }
        return outBitmap;
    }
}
