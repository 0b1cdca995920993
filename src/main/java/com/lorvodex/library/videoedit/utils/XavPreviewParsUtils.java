/*
 * Works out preview dimensions, either in native code over a list of input files or in Java for a
 * single file. calcTimelineResPars maps the requested size to a maximum side and lets native code
 * fill a PreviewConfig. getPreviewPars reads a file's width, height and rotation through
 * XavAVFileInfoUtil. It swaps width and height for 90 or 270 degrees and scales the longer side to
 * 1280 or 1920 for the 720P and 1080P targets. It then rounds both sides up to a multiple of 4.
 */
package com.lorvodex.library.videoedit.utils;

import com.lorvodex.library.videoedit.media.XavAVFileInfo;

import logging.LogPrinter;

public class XavPreviewParsUtils {

    /**
     * Result holder: native code fills all three fields in calcTimelineResPars, while
     * getPreviewPars sets only the two sizes and leaves maxVideoAspectRatio at 0.0f.
     */
    public static class PreviewConfig {
        public int previewWidth;
        public int previewHeight;
        public float maxVideoAspectRatio;

        // declared as a method, not a constructor, so it is not run on creation
        public void PreviewConfig() {
            previewWidth = 720;
            previewHeight = 1080;
            maxVideoAspectRatio = 0.0f;
        }
    }

    public enum EXavPreviewSize {
        EXavSize_Preview_Unknown,
        EXavSize_Preview_720P,
        EXavSize_Preview_1080P,
        EXavSize_Preview_2K,
        EXavSize_Preview_4K
    }

    private static final int XavSize_720P_MaxSide = 1280;
    private static final int XavSize_1080P_MaxSide = 1920;
    private static final int XavSize_2K_MaxSide = 2560;
    private static final int XavSize_4K_MaxSide = 3840;
    private static final float MaxSize_1080P = 1920;
    private static final float MaxSize_720P = 1280;
    private static String TAG = "XavPreviewParsUtils";

    private static native boolean nativeCalcTimelineResPars(String files[], int maxSide, PreviewConfig previewConfig);

    public static int calculateSizeAlign(int w, int alignSize) {
        // Rounds w up to the next multiple of alignSize: w = 721 with alignSize 4 gives (721 + 3)
        // / 4 * 4 = 724, and an exact multiple stays as it is. An alignSize of 0 throws
        // ArithmeticException.
        return (w + alignSize - 1) / alignSize * alignSize;
    }

    public static PreviewConfig calcTimelineResPars(String inputFiles[], EXavPreviewSize toSize) {
        // Null or empty input gives null without calling native code.
        if (inputFiles == null || inputFiles.length <= 0) {
            return null;
        }

        PreviewConfig parConfig = new PreviewConfig();

        boolean ret = false;
        if (toSize == EXavPreviewSize.EXavSize_Preview_720P) {
            ret = nativeCalcTimelineResPars(inputFiles, XavSize_720P_MaxSide, parConfig);
        } else if (toSize == EXavPreviewSize.EXavSize_Preview_2K) {
            ret = nativeCalcTimelineResPars(inputFiles, XavSize_2K_MaxSide, parConfig);
        } else if (toSize == EXavPreviewSize.EXavSize_Preview_4K) {
            ret = nativeCalcTimelineResPars(inputFiles, XavSize_4K_MaxSide, parConfig);
        } else {
            // 1080P, Unknown and a null toSize all land here and use 1920.
            ret = nativeCalcTimelineResPars(inputFiles, XavSize_1080P_MaxSide, parConfig);
        }
        if (!ret) {
            LogPrinter.log(TAG, "calculate preview config failed");
            return null;
        } else {
            LogPrinter.log(TAG, "previewWidth=" + parConfig.previewWidth +
                    " previewHeight=" + parConfig.previewHeight +
                    " maxVideoAspectRatio=" + parConfig.maxVideoAspectRatio);
            return parConfig;
        }
    }


    public static PreviewConfig getPreviewPars(String inputFile, EXavPreviewSize resolution) {
        XavAVFileInfo fileInfo = XavAVFileInfoUtil.getAVFileInfoFromFile(inputFile);
        if (fileInfo == null) {
            LogPrinter.log(TAG, "get AVFileInfo failed");
            return null;
        }
        int videoWidth = fileInfo.width;
        int videoHeight = fileInfo.height;
        // Taken from the unrotated sizes, which gives the same maximum as the rotated ones.
        int videoMaxSide = videoWidth > videoHeight ? videoWidth : videoHeight;
        int realWidth = videoWidth;
        int realHeight = videoHeight;

        int videoRotation = fileInfo.rotate;
        // Only 90 and 270 swap the sides; every other value keeps the stored orientation.
        if (videoRotation == 90 || videoRotation == 270) {
            realWidth = videoHeight;
            realHeight = videoWidth;

        }

        // without a 720P/1080P target the unrotated file size is used
        int scaledWidth = videoWidth;
        int scaledHeight = videoHeight;
        if (resolution == EXavPreviewSize.EXavSize_Preview_720P) {
            // Example: a 1920x1080 file rotated 90 becomes 1080x1920, so scale = 1280 / 1920 and
            // the portrait branch gives width (int)(0.667 * 1080) = 720 and height 1280. A source
            // smaller than 1280 is scaled up, since scale is then above 1.
            float scale = MaxSize_720P / videoMaxSide;
            int maxWidth = 1280, maxHeight = 1280;
            // A square frame falls into the portrait branch, where the height gets the maximum
            // side.
            scaledWidth = realWidth > realHeight ? maxWidth : (int) (scale * realWidth);
            scaledHeight = realWidth > realHeight ? (int) (scale * realHeight) : maxHeight;
        } else if (resolution == EXavPreviewSize.EXavSize_Preview_1080P) {
            float scale = MaxSize_1080P / videoMaxSide;
            int maxWidth = 1920, maxHeight = 1920;
            scaledWidth = realWidth > realHeight ? maxWidth : (int) (scale * realWidth);
            scaledHeight = realWidth > realHeight ? (int) (scale * realHeight) : maxHeight;
        }

        // Rounding up to a multiple of 4 turns, for example, a scaled width of 1079 into 1080.
        int outWidth = calculateSizeAlign(scaledWidth, 4);
        int outHeight = calculateSizeAlign(scaledHeight, 4);
        PreviewConfig previewParam = new PreviewConfig();
        previewParam.previewWidth = outWidth;
        previewParam.previewHeight = outHeight;

        LogPrinter.log(TAG, "outWidth=" + outWidth +
                " outHeight=" + outHeight +
                " rotation=" + videoRotation);

        return previewParam;
    }
}
