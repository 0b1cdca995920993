/*
 * Static entry points for image decoding, re-encoding, output-size calculation and simple bitmap
 * transforms, each checking its arguments and then delegating to ImageDecoder, ImageEncoder or a
 * native check. Decoding first looks up image metadata through XavImageInfoUtils.getImageInfo,
 * then hands it with the parse config to ImageDecoder.decode. The path-based encode runs that
 * decode and passes the resulting bitmap to the bitmap-based encode. Invalid input is logged and
 * reported as false, null or the unchanged input, not thrown.
 */
package com.lorvodex.library.videoedit.imageWrapper;

import android.content.Context;
import android.graphics.Bitmap;

import com.lorvodex.library.videoedit.internal.image.ImageDecoder;
import com.lorvodex.library.videoedit.internal.image.ImageEncoder;

import logging.LogPrinter;

public class XavImageCodec {
    private static final String TAG = "XavImageCodec";

    //图片编码接口
    public static boolean encode(Bitmap image, String outPath, XavImageEncodeConfig config) {
        // Returns false without encoding when the bitmap or output path is null; config is
        // forwarded as is and, unlike in the path-based overload, is not checked for null.
        if (image != null && outPath != null) {
            return ImageEncoder.encodeImage(image, outPath, config);
        }
        return false;
    }

    //图片编码接口
    public static boolean encode(String inputPath, String outPath, Context context, XavImageEncodeConfig config) {
        if (inputPath == null || outPath == null || context == null || config == null) {
            LogPrinter.error(TAG, "inputParameters is error");
            return false;
        }
        // The encode config is passed where a XavImageParsConfig is expected, so
        // XavImageEncodeConfig must be assignable to it, and its parse settings shape the bitmap
        // that is then encoded. A null wrapper and a wrapper without a bitmap both end in the
        // decode-failed return.
        XavImageOutputWrapper imageOutputWrapper = decode(inputPath, context, config);
        Bitmap bitmap = null;
        if(imageOutputWrapper != null)
        {
           bitmap = imageOutputWrapper.bitmap;
        }
        if (bitmap == null) {
            LogPrinter.error(TAG, "decode image failed");
            return false;
        }
        return encode(bitmap, outPath, config);
    }

    // 图片宽高计算接口
    public static ImageDecoder.Resolution calculateOutputResolution(int originWidth, int originHeight, int maxSideLength, XavImageParsConfig.EImageProcessType imageProcessType) {
        ImageDecoder.Resolution inputResolution = new ImageDecoder.Resolution(originWidth, originHeight);
        // A zero or negative side returns the original size unchanged instead of signalling an
        // error.
        if (originWidth <= 0 || originHeight <= 0) {
            LogPrinter.error(TAG, "input size is unavailable");
            return inputResolution;
        }
        XavImageParsConfig.EImageScaleType limitType = XavImageParsConfig.EImageScaleType.DEFAULT_LIMIT;
        // Any positive maxSideLength switches to the long-side limit; zero or negative keeps the
        // default limit, and the length is passed on either way. Both enums reach the decoder as
        // their integer codes.
        if (maxSideLength > 0) {
            limitType = XavImageParsConfig.EImageScaleType.LONGSIDE_LIMIT;
        }
        return ImageDecoder.calculateAdjustedResolution(originWidth, originHeight, maxSideLength, limitType.getValue(), imageProcessType.getValue());
    }

    //bitmap拷贝
    public static Bitmap createBitmapCopy(Bitmap sourceBitmap) {
        // A null source is logged and returned as null.
        if (sourceBitmap == null) {
            LogPrinter.error(TAG, "input bitmap is null");
            return sourceBitmap;
        }
        return ImageDecoder.createBitmapCopy(sourceBitmap);
    }

    //bitmap裁剪
    public static Bitmap cropBitmap(Bitmap sourceBitmap, int outWidth, int outHeight) {
        if (sourceBitmap == null) {
            return null;
        }
        // An invalid target size and an exact size match both return the same instance, so callers
        // must not recycle the source while still using the result in these cases.
        if (outWidth <= 0 || outHeight <= 0) {
            LogPrinter.error(TAG, "width or height is not available width=" + outWidth + " height=" + outHeight);
            return sourceBitmap;
        }
        int sourceWidth = sourceBitmap.getWidth();
        int sourceHeight = sourceBitmap.getHeight();
        if (sourceWidth == outWidth && sourceHeight == outHeight) {
            LogPrinter.info(TAG, "no need crop");
            return sourceBitmap;
        }
        return ImageDecoder.cropBitmap(sourceBitmap, outWidth, outHeight);
    }

    //bitmap缩放
    public static Bitmap scaleBitmap(Bitmap sourceBitmap, int outWidth, int outHeight) {
        if (sourceBitmap == null) {
            return null;
        }
        if (outWidth <= 0 || outHeight <= 0) {
            LogPrinter.error(TAG, "width or height is not available width=" + outWidth + " height=" + outHeight);
            return sourceBitmap;
        }
        int sourceWidth = sourceBitmap.getWidth();
        int sourceHeight = sourceBitmap.getHeight();
        if (sourceWidth == outWidth && sourceHeight == outHeight) {
            LogPrinter.info(TAG, "no need scale");
            return sourceBitmap;
        }
        // Taking the smaller ratio keeps the aspect ratio and fits the result inside the target
        // box, so one side can come out below the request: 4000x3000 into 1000x1000 gives ratios
        // 0.25 and 0.333, scale 0.25, output 1000x750.
        float widthRatio = outWidth / (float) sourceWidth;
        float heightRatio = outHeight / (float) sourceHeight;
        float ratio = Math.min(widthRatio, heightRatio);
        // The int casts truncate, e.g. 333x333 at ratio 0.5 becomes 166x166; filter true asks for
        // bilinear filtering.
        return Bitmap.createScaledBitmap(sourceBitmap, (int) (sourceWidth * ratio), (int) (sourceHeight * ratio), true);
    }

    //图片解码接口
    public static XavImageOutputWrapper decode(String imageFilePath, Context context,
                                               XavImageParsConfig imageParseConfig) {
        // Returns null if any argument is null; otherwise metadata, possibly from the native
        // cache, is looked up first and passed along even when that lookup returns null.
        if (imageFilePath != null && imageParseConfig != null && context != null) {
            XavImageInfo imageInfo = XavImageInfoUtils.getImageInfo(imageFilePath, context);
            return ImageDecoder.decode(imageFilePath, context, imageParseConfig, imageInfo);
        }
        return null;
    }

    //判断图片是否需要二次编译
    public static boolean needCompile(String imageFilePath, Context context) {
        // Uses the same cached lookup as decode, so fileSize here is the native size divided by
        // 1024.
        XavImageInfo imageInfo = XavImageInfoUtils.getImageInfo(imageFilePath, context);
        if (imageInfo == null) {
            LogPrinter.error(TAG, "get image info failed");
            return false;
        }
        int originWidth = imageInfo.originWidth;
        int originHeight = imageInfo.originHeight;
        long fileSize = imageInfo.fileSize;
        // The decision itself is made natively from width, height and that size figure.
        return nativeNeedCompile(originWidth, originHeight, fileSize);
    }

    private static native boolean nativeNeedCompile(int originWidth, int originHeight, long fileSize);

}
