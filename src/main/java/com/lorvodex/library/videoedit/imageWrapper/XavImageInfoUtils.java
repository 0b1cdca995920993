/*
 * Reads image metadata (dimensions, file type, color space, EXIF rotation and size) from a file
 * path or a URI. getImageBasicInfoQuickly reads bounds only and leaves the color space unknown.
 * getImageInfo first asks a native cache keyed by path; on a miss it decodes the full bitmap to
 * settle the color space, recycles it and stores the result back in that cache. Both pick
 * BitmapFactory.decodeFile or a stream from ImageDecoder.getInputStream according to
 * ImageDecoder.isUri, and share the EXIF, file-type and native file-size helpers.
 */
package com.lorvodex.library.videoedit.imageWrapper;

import imageformat.MediaType;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.lorvodex.library.videoedit.internal.image.ColorMode;
import com.lorvodex.library.videoedit.internal.image.ImageDecoder;

import logging.LogPrinter;

import java.io.IOException;
import java.io.InputStream;

import heif.HeifParser;

public class XavImageInfoUtils {
    private static final String TAG = "XavImageInfoUtils";

    public XavImageInfoUtils() {
    }

    public static XavImageInfo getImageBasicInfoQuickly(String imagePath, Context context) {
        XavImageInfo xavImageInfo = new XavImageInfo();
        xavImageInfo.filePath = imagePath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth, outHeight and outMimeType without allocating
        // pixels; when the decoder cannot read the image, the sizes stay at -1 and are stored as
        // they are.
        options.inJustDecodeBounds = true;
        if (ImageDecoder.isUri(imagePath)) {
            // For a URI, null comes back only when no stream can be opened; a stream that cannot
            // be parsed still yields an info object.
            if (!getOptionsInfoQuickly(imagePath, context, options)) {
                LogPrinter.info(TAG, "parse image info failed");
                return null;
            }
        } else {
            BitmapFactory.decodeFile(imagePath, options);
        }
        xavImageInfo.originWidth = options.outWidth;
        xavImageInfo.originHeight = options.outHeight;
        xavImageInfo.fileType = getImageFileType(imagePath, options);
        // No pixels are decoded here, so the color space cannot be determined.
        xavImageInfo.colorSpace = XavImageParsConfig.EImageColorSpace.IMAGE_UNKNOWN;
        LogPrinter.info(TAG, "XavImageInfo image, width:" + options.outWidth + " h:" + xavImageInfo.originHeight + " type:" + xavImageInfo.fileType);
        int rotationDegree = getAngle(imagePath, context);
        xavImageInfo.originAngle = rotationDegree;
        long size = getFileSize(imagePath);
        // Integer division truncates: 1500 from getFileSize becomes 1, and anything under 1024
        // becomes 0. This result is not written to the native cache.
        xavImageInfo.fileSize = size / 1024;
        return xavImageInfo;
    }

    public static XavImageInfo getImageInfo(String imagePath, Context context) {
        XavImageInfo xavImageInfo = new XavImageInfo();
        // On a cache hit the native side fills the passed object and all decoding below is
        // skipped.
        if (getCacheImageInfo(imagePath, xavImageInfo)) {
            LogPrinter.info(TAG, "has cache imageInfo");
            return xavImageInfo;
        }
        xavImageInfo.filePath = imagePath;
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A full decode is needed because ColorMode inspects the actual bitmap; the whole image is
        // held in memory until the recycle below.
        options.inJustDecodeBounds = false;
        if (ImageDecoder.isUri(imagePath)) {
            bitmap = getOptionsInfoByStream(imagePath, context, options);
            // Only the URI branch returns null on a failed decode; a failed file decode continues
            // with whatever sizes the options hold.
            if (bitmap == null) {
                return null;
            }
        } else {
            bitmap = BitmapFactory.decodeFile(imagePath, options);
        }
        xavImageInfo.originWidth = options.outWidth;
        xavImageInfo.originHeight = options.outHeight;
        xavImageInfo.fileType = getImageFileType(imagePath, options);
        LogPrinter.info(TAG, "XavImageInfo image, width:" + options.outWidth + " h:" + xavImageInfo.originHeight + " type:" + xavImageInfo.fileType);

        if (null != options.outColorSpace) {
            int colorSpace = options.outColorSpace.getId();
            XavImageParsConfig.EImageColorSpace outColorSpace = XavImageParsConfig.EImageColorSpace.IMAGE_SRGB;
            // The platform color space id is used as an index into ColorSpaceId, so that enum's
            // order must follow those ids; an id outside its range falls back to sRGB.
            if (colorSpace >= 0 && colorSpace < XavImageInfo.ColorSpaceId.values().length) {
                outColorSpace = XavImageInfo.ColorSpaceId.values()[colorSpace].getColorSpace();
            }
            // With a null bitmap the color space is not set here and keeps the value XavImageInfo
            // starts with.
            if (bitmap != null) {
                xavImageInfo.colorSpace = ColorMode.getOutputColorSpace(bitmap, outColorSpace, context);
            }
        } else {
            // A decode that reports no color space is treated as sRGB.
            xavImageInfo.colorSpace = XavImageParsConfig.EImageColorSpace.IMAGE_SRGB;
        }
        if (bitmap != null) {
            bitmap.recycle();
        }
        int rotationDegree = getAngle(imagePath, context);
        xavImageInfo.originAngle = rotationDegree;
        long size = getFileSize(imagePath);
        xavImageInfo.fileSize = size / 1024;
        // Only this full path writes the cache, so later getImageInfo calls for the same path,
        // including those from XavImageCodec.decode and needCompile, skip decoding.
        saveImageInfo(imagePath, xavImageInfo);
        return xavImageInfo;
    }

    private static Bitmap getOptionsInfoByStream(String imagePath, Context context, BitmapFactory.Options options) {
        Bitmap bitmap;
        // Returns null when no stream opens or the content cannot be decoded; the stream is closed
        // after decoding, and a close failure is only logged.
        InputStream inputStream = ImageDecoder.getInputStream(imagePath, context);
        if (inputStream == null) {
            return null;
        }
        bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        try {
            inputStream.close();
        } catch (IOException e) {
            LogPrinter.errorWithCause(TAG, "getOptionsInfoByStream: inputStream close failed", e);
        }
        return bitmap;
    }

    private static Boolean getOptionsInfoQuickly(String imagePath, Context context, BitmapFactory.Options options) {
        // Returns true whenever a stream could be opened, whether or not bounds were found, so
        // callers must check the option sizes for that.
        InputStream inputStream = ImageDecoder.getInputStream(imagePath, context);
        if (inputStream == null) {
            return false;
        }
        BitmapFactory.decodeStream(inputStream, null, options);
        try {
            inputStream.close();
        } catch (IOException e) {
            LogPrinter.error(TAG, "getOptionsInfoQuickly: inputStream close failed");
        }
        return true;
    }

    private static boolean isHeif(String imagePath, Context context) {
        boolean isHeif = false;
        // Reads the file-type header through HeifParser; false comes back when no stream opens or
        // reading throws.
        InputStream inputStream = ImageDecoder.getInputStream(imagePath, context);
        if (inputStream != null) {

            try {
                if (HeifParser.readFileType(inputStream) == MediaType.HEIF) {
                    isHeif = true;
                }
                inputStream.close();
            } catch (IOException e) {
                LogPrinter.errorWithCause(TAG, "isHeif: inputStream close failed", e);
            }

        }
        return isHeif;
    }


    // Returns the degrees of rotation for the given image.
    private static int getAngle(String imagePath, Context context) {
        // Any EXIF value other than the three pure rotations, including the mirrored orientations
        // and a missing tag that defaults to normal, yields 0; an IOException is logged and also
        // yields 0.
        int angle = 0;
        try {
            ExifInterface exif = null;
            if (ImageDecoder.isUri(imagePath)) {
                InputStream inputStream = ImageDecoder.getInputStream(imagePath, context);

                // A URI whose stream cannot be opened leaves exif null and returns 0; the stream
                // is closed in finally even if ExifInterface throws.
                if (inputStream != null) {
                    try {
                        exif = new ExifInterface(inputStream);
                    } finally {
                        inputStream.close();
                    }
                }
            } else if (!ImageDecoder.isUri(imagePath)) {
                exif = new ExifInterface(imagePath);
            }
            if (exif == null) {
                return 0;
            }

            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, /* defaultValue= */ ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
                default: {
                    break;
                }
            }
        } catch (IOException e) {
            LogPrinter.errorWithCause(TAG, "getAngle: failed to get orientation", e);
        }
        return angle;
    }

    private static XavImageInfo.FileType getImageFileType(String path, BitmapFactory.Options options) {
        XavImageInfo.FileType type = XavImageInfo.FileType.JPEG;
        // The decoder's MIME type takes precedence; an unrecognised MIME returns UNKNOWN without
        // looking at the extension.
        String mimeType = options.outMimeType;
        if (mimeType != null) {
            if (mimeType.equalsIgnoreCase("image/jpeg") || mimeType.equalsIgnoreCase("image/jpg")) {
                type = XavImageInfo.FileType.JPEG;
            } else if (mimeType.equalsIgnoreCase("image/png")) {
                type = XavImageInfo.FileType.PNG;
            } else if (mimeType.equalsIgnoreCase("image/webp")) {
                type = XavImageInfo.FileType.WEBP;
            } else if (mimeType.equalsIgnoreCase("image/bmp")) {
                type = XavImageInfo.FileType.BMP;
            } else if (mimeType.equalsIgnoreCase("image/gif")) {
                type = XavImageInfo.FileType.GIF;
            } else if (mimeType.equalsIgnoreCase("image/heic")) {
                type = XavImageInfo.FileType.HEIC;
            } else if (mimeType.equalsIgnoreCase("image/heif")) {
                type = XavImageInfo.FileType.HEIF;
            } else if (mimeType.equalsIgnoreCase("image/tiff")) {
                type = XavImageInfo.FileType.TIFF;
            } else {
                type = XavImageInfo.FileType.UNKNOWN;
            }
            return type;
        }

        // The extension fallback runs only when the decoder reported no MIME type; a null path and
        // http, https or file URL paths give UNKNOWN.
        String lowerPath = path == null ? "" : path.toLowerCase();
        if (lowerPath.startsWith("http://") || lowerPath.startsWith("https://") ||
                lowerPath.startsWith("file://")) {
            return XavImageInfo.FileType.UNKNOWN;
        }
        int index = lowerPath.lastIndexOf('.');
        String fileEndStr = "";
        // A name without a dot, or ending in one, leaves the extension empty, which maps to
        // UNKNOWN; /a/b.Photo.TIF lowercases to extension tif and maps to TIFF.
        if (index != -1 && index < lowerPath.length() - 1) {
            fileEndStr = lowerPath.substring(index + 1);
        }
        switch (fileEndStr) {
            case "jpg":
            case "jpeg":
                type = XavImageInfo.FileType.JPEG;
                break;
            case "png":
                type = XavImageInfo.FileType.PNG;
                break;
            case "webp":
                type = XavImageInfo.FileType.WEBP;
                break;
            case "bmp":
                type = XavImageInfo.FileType.BMP;
                break;
            case "gif":
                type = XavImageInfo.FileType.GIF;
                break;
            case "heic":
                type = XavImageInfo.FileType.HEIC;
                break;
            case "heif":
                type = XavImageInfo.FileType.HEIF;
                break;
            case "tif":
            case "tiff":
                type = XavImageInfo.FileType.TIFF;
                break;
            default:
                type = XavImageInfo.FileType.UNKNOWN;
                break;
        }
        return type;
    }

    /**
     * Native cache keyed by image path: saveImageInfo stores a filled info, and getCacheImageInfo
     * copies a stored one into the given object, returning true on a hit as getImageInfo relies
     * on.
     */
    private static native boolean saveImageInfo(String imagePath, XavImageInfo xavImageInfo);

    private static native boolean getCacheImageInfo(String imagePath, XavImageInfo xavImageInfo);

    /**
     * Both callers divide this value by 1024 before storing it.
     */
    private static native long getFileSize(String imagePath);


}
