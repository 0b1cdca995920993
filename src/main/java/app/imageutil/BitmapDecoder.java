/*
 * Decodes image streams into Bitmaps reduced toward a requested size. decodeSampled first reads
 * only the bounds from a marked buffered stream, swapping width and height for 90 or 270 degree
 * rotations. It then asks getDecodeOptionsAndRegion for a power-of-two sample size, a density
 * scale and an optional centered crop Rect. It decodes either the whole stream or that region,
 * retries a whole-stream decode from the mark if anything throws, and rotates the result with
 * rotateBitmap. getMimeType and getExifRotation produce format and rotation values of the kinds
 * decodeSampled takes.
 */
package app.imageutil;

import app.chat3.MediaHelper;
import app.imageload.DecodeOptions;
import app.imageload.ResizeMode;
import app.upload.SdkHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;

import androidx.core.util.Pair;

import com.soltarex.album.api.data.FileCompat;
import com.lorvodex.utils.XYUtilsCenter;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import app.log.ImageLoaderLog;
import kotlin.Triple;

public final class BitmapDecoder {

    /**
     * 创建采样 Bitmap.
     * <p>
     * 给定input stream, 期望宽度width和高度 height, 方法会按 2的整数次幂采样创造一个 bitmap,
     * 必要时只解码其中一个区域, 最后按 rotation 旋转.
     *
     * @param inputStream 原始资源文件
     * @param reqWidth    期望宽度
     * @param reqHeight   期望高度
     * @param mimeType    图片格式
     * @param resizeMode  sampling 模式
     * @param rotation    旋转角度
     * @param config      创建出的 bitmap 的配置.
     * @return 解码参数与 bitmap; 失败时为 null
     */
    public static Pair<DecodeOptions, Bitmap> decodeSampled(
            InputStream  inputStream,
            int reqWidth,
            int reqHeight,
            String mimeType,
            ResizeMode resizeMode,
            int rotation,
            Bitmap.Config config,
            boolean isPremultipliedDecode,
            ColorSpace colorSpace) throws IOException
    {
        BufferedInputStream is = null;
        android.graphics.BitmapRegionDecoder bitmapRegionDecoder = null;

        // Nonpositive target sizes end with null before any byte of the stream is read.
        if (reqWidth <= 0 || reqHeight <= 0) {
            ImageLoaderLog.log("invalidate. inputStream isNull:false requiredWidth:"
                    + reqWidth + " requiredHeight:"
                    + reqHeight);
            return null;
        }

        // The mark and reset below need a buffered stream, so a plain stream is wrapped; a
        // caller's BufferedInputStream is used as is.
        if (inputStream instanceof BufferedInputStream) {
            is = (BufferedInputStream) inputStream;
        } else {
            is = new BufferedInputStream(inputStream);
        }
        final BitmapFactory.Options justBoundsOptions = new BitmapFactory.Options();
        justBoundsOptions.inJustDecodeBounds = true;
        justBoundsOptions.inSampleSize = 1;

        // With this limit every byte read after the mark stays buffered, so this reset and the one
        // in the fallback below both return to the start of the image.
        is.mark(Integer.MAX_VALUE);
        // Only outWidth, outHeight and outMimeType are filled and no pixels are allocated;
        // unreadable sizes come back as -1.
        BitmapFactory.decodeStream(is, null, justBoundsOptions);
        is.reset();

        // Sizes are passed in the orientation the bitmap will have after rotation: a 4000x3000
        // source with rotation 90 is sized as 3000 wide and 4000 high.
        Triple<BitmapFactory.Options,Rect,Integer> decodeOptions = getDecodeOptionsAndRegion(
                reqWidth,
                reqHeight,
                //0/180°: justBoundsOptions.outWidth;90/270°:justBoundsOptions.outHeight
                ((rotation % 180 == 0) ?
                        justBoundsOptions.outWidth :
                        justBoundsOptions.outHeight),
                ((rotation % 180 == 0) ?
                        justBoundsOptions.outHeight :
                        justBoundsOptions.outWidth),
                resizeMode,
                mimeType,
                config
        );

        Triple<BitmapFactory.Options, Rect, Integer> optionsRegionPair = decodeOptions;
        final BitmapFactory.Options options = decodeOptions.getFirst();
        // The sizing options are reused, so the sample size and density pair chosen there apply
        // unchanged, with the caller's premultiplied flag and color space added.
        options.inJustDecodeBounds = false;
        options.inPremultiplied = isPremultipliedDecode;
        options.inPreferredColorSpace = colorSpace;
        options.outConfig = config;
        options.outColorSpace = colorSpace;

        Rect region = optionsRegionPair.getSecond();
        // Example: a rotated-space Rect(0, 500, 3000, 3500) becomes Rect(500, 0, 3500, 3000).
        if (region != null && rotation % 180 != 0) {
            // The region was computed on the rotated sides; map it back to the source axes.
            region = new Rect(region.top, region.left, region.bottom, region.right);
        }
        Bitmap sampledBitmap;

        try {
            try {
                if (region == null) {
                    sampledBitmap = BitmapFactory.decodeStream(is, null, options);
                } else {
                    // The region decoder reads from the position left by the reset above and
                    // applies the same options, including inSampleSize, to the cropped area.
                    bitmapRegionDecoder = android.graphics.BitmapRegionDecoder.newInstance(is, false);
                    sampledBitmap = bitmapRegionDecoder != null ?
                            bitmapRegionDecoder.decodeRegion(region, options) : null;
                }
            } finally {
                // Runs on success and failure alike: the region decoder is recycled.
                if (bitmapRegionDecoder != null) {
                    bitmapRegionDecoder.recycle();
                }
            }
        } catch (Throwable e) {
            // Any Throwable from either path lands here; the stream is rewound to the mark and
            // decoded whole with the same options, and an exception from this second attempt
            // propagates once the stream is closed.
            ImageLoaderLog.logThrowable(e);
            // fall back to plain decoding when the first attempt failed
            is.reset();
            sampledBitmap = BitmapFactory.decodeStream(is, null, options);
        } finally {
            // The stream is closed once decoding is done, with close errors swallowed.
            try {
                // Closing the wrapper also closes the caller's inputStream, so it can't be reused
                // after this method returns.
                is.close();
            } catch (Exception ex) {
                ImageLoaderLog.logThrowable(ex);
            }
        }

        if (sampledBitmap == null) {
            ImageLoaderLog.log("decodedBitmap == null");
            return null;
        } else {
            sampledBitmap.setPremultiplied(true);
        }
        Bitmap DecodeBitMap = null;
        DecodeBitMap = rotateBitmap(rotation, sampledBitmap);
        // The scale is inDensity over inTargetDensity, for example 720 over 480 gives 1.5; it is
        // 1.0 when inTargetDensity stayed 0 because no density scaling was set.
        return new Pair<>(new DecodeOptions(options.inSampleSize, (options.inTargetDensity != 0 ? (float) options.inDensity / options.inTargetDensity : 1.0f), region), DecodeBitMap);
    }

    /**
     * 给定一个 InputStream, 会计算出一个优化后的 decode 参数，用于从 input stream 导出一个 bitmap.
     */
    public static BitmapFactory.Options getDecodeOptions(
            InputStream is,
            int requiredWidth,
            int requiredHeight
    ) {
        final int sampleSize;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // The stream is neither marked nor reset, so a later decode from it starts wherever this
        // bounds pass stopped reading.
        BitmapFactory.decodeStream(is, null, options);

        options.inJustDecodeBounds = false;

        StringBuilder sb = new StringBuilder();
        sb.append("XhsBitmapUtils.getDecodeOptions(), options.outWidth = ");
        sb.append(options.outWidth);
        sb.append(", options.outHeight = ");
        sb.append(options.outHeight);

        // The smaller ratio is truncated to an int and then rounded down to a power of two:
        // 4000x3000 for 1000x1000 gives min(4.0, 3.0) = 3 and ps = 2. A source smaller than the
        // request, or bounds of -1, leaves ps at 1.
        sampleSize = (int) Math.min(
                options.outWidth * 1.0 / requiredWidth,
                options.outHeight * 1.0 / requiredHeight
        );

        // Sampling size (丢弃图像宽度或高度第N个像素后生成的图像:结果图像宽度或高度为原图的 1/N ).
        //   --  从 1/1 递增到 1/1,1/2,1/4,1/8,...
        int ps = 1;
        while (ps * 2 <= sampleSize) {
            ps *= 2;
        }
        options.inSampleSize = ps;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return options;
    }

    /**
     * 给定源码宽度和 高度, 以及期望宽度和高度, 返回一个最优化的 decode options 和 一个 region (位图需要 decode 成矩形区域)
     *
     * @param requiredWidth      required width
     * @param requiredHeight     required height
     * @param bitmapOriginWidth  the original bitmap width
     * @param bitmapOriginHeight height of the original bitmap
     * @param resizeMode         用于指明如何调整一个较小bitmap的大小
     * @param mimeType           图片格式, 用于判断是否支持区域解码
     * @param bitmapConfig       解码使用的 bitmap 配置
     * @return 一个包含解码 bitmap 成期望大小的Options, 需要解码的 region (可为 null) 以及估算的像素数.
     */
    public static Triple<BitmapFactory.Options, Rect, Integer> getDecodeOptionsAndRegion(
            int requiredWidth, int requiredHeight,
            int bitmapOriginWidth, int bitmapOriginHeight,
            ResizeMode resizeMode, String mimeType, Bitmap.Config bitmapConfig
    ) {
        StringBuilder sb = new StringBuilder();
        sb.append("DecodeUtils.getDecodeOptionsAndDecodeRegion(), ");
        sb.append("requiredWidth = ");
        sb.append(requiredWidth);
        sb.append(", requiredHeight = ");
        sb.append(requiredHeight);
        sb.append(", bitmapOriginWidth = ");
        sb.append(bitmapOriginWidth);
        sb.append(", bitmapOriginHeight = ");
        sb.append(bitmapOriginHeight);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // 若未获取到bitmap的源高
        //   -- 若所需图像的宽或高不大于0
        //   -- 原图不比所需图像宽且宽高比相同
        if (bitmapOriginHeight == 0
                || requiredWidth <= 0
                || requiredHeight <= 0
                || !(bitmapOriginWidth > requiredWidth || bitmapOriginWidth * requiredHeight != bitmapOriginHeight * requiredWidth)
        ) {

            StringBuilder sb2 = new StringBuilder();
            sb2.append("getDecodeOptionsAndDecodeRegion() 返回原始的options，");
            sb2.append("XhsBitmapUtils.getDecodeOptionsAndDecodeRegion(), ");
            sb2.append("bitmapOriginWidth = ");
            sb2.append(bitmapOriginWidth);
            sb2.append(", bitmapOriginHeight = ");
            sb2.append(bitmapOriginHeight);
            sb2.append(", requiredWidth = ");
            sb2.append(requiredWidth);
            sb2.append(", requiredHeight = ");
            sb2.append(requiredHeight);


            return new Triple<>(options, null, 0);
        }

        options.inJustDecodeBounds = false;
        options.inDither = true;
        options.inSampleSize = 1;
        options.inPreferredConfig = bitmapConfig;
        options.inMutable = true;
        //图片偏小的时候不拉伸
        if (requiredWidth > bitmapOriginWidth && requiredHeight > bitmapOriginHeight) {
            return new Triple<>(options, null, 0);
        }
        options.inScaled = true;
        double widthRatio = bitmapOriginWidth * 1.0 / requiredWidth;
        double heightRatio = bitmapOriginHeight * 1.0 / requiredHeight;
        {
            // Taking the largest power of two not above the smaller ratio keeps both axes at or
            // above the request: 4000x3000 for 1000x1000 gives sampleSize 2, or 2000x1500 after
            // sampling.
            double ratio = Math.min(widthRatio, heightRatio);
            int sampleSize = 1;
            while (sampleSize * 2 <= ratio) {
                sampleSize *= 2;
            }
            options.inSampleSize = sampleSize;
        }

        int newDensity = 0;
        double density = 1.0;
        // Without an application context, density stays 1.0 and newDensity 0, so no density
        // scaling is set and any region found below is kept.
        Context context = XYUtilsCenter.getApplication();
        if (context != null) {
            // 经过高效缩放后 得到小于目标尺寸的邻近尺寸
            switch (resizeMode) {
                case MAX_SCALE:
                    if ((bitmapOriginWidth * 1.0 / options.inSampleSize > requiredWidth)
                            || (bitmapOriginHeight * 1.0 / options.inSampleSize > requiredHeight)) {
                        density = Math.max(
                                (double) (bitmapOriginWidth) / (options.inSampleSize * requiredWidth),
                                (double) (bitmapOriginHeight) / (options.inSampleSize * requiredHeight));
                    }
                    break;
                case CENTER_CROP:
                    if ((bitmapOriginWidth * 1.0 / options.inSampleSize > requiredWidth)
                            && (bitmapOriginHeight * 1.0 / options.inSampleSize > requiredHeight)) {
                        density = Math.min(
                                (double) (bitmapOriginWidth) / (options.inSampleSize * requiredWidth),
                                (double) (bitmapOriginHeight) / (options.inSampleSize * requiredHeight));
                    }
                    break;
                case FIT_X_FIRST:
                    if (bitmapOriginWidth * 1.0 / options.inSampleSize > requiredWidth) {
                        density = (double) bitmapOriginWidth / (options.inSampleSize * requiredWidth);
                    }
                    break;
                case FIT_Y_FIRST:
                    if (bitmapOriginHeight * 1.0 / options.inSampleSize > requiredHeight) {
                        density = (double) bitmapOriginHeight / (options.inSampleSize * requiredHeight);
                    }
                    break;
            }

            if (resizeMode != ResizeMode.FORCE_REGION_DECODE) {
                // With inScaled set, inDensity of dpi times density over inTargetDensity of dpi
                // shrinks the decode by 1/density: at 480 dpi and 1.5 that is 720 over 480,
                // turning 2000x1500 into about 1333x1000.
                int widthPixels = context.getResources().getDisplayMetrics().densityDpi;
                options.inDensity = (int) (widthPixels * density);
                options.inTargetDensity = widthPixels;
                // A pixel count of the unsampled source divided by density squared, e.g.
                // 12,000,000 / 2.25 = 5,333,333; the sample size is divided out further down.
                newDensity = (int) (bitmapOriginWidth * bitmapOriginHeight * 1.0 / (density * density));
            } else {
                newDensity = 0;
            }
        }

        // judge if support decode region
        Rect pixelRegion = null;
        int regionDecodeRequestPixelSize = 0;
        if (SdkHelper.isSupportedImageMimeType(mimeType)) {

            // The crop keeps the requested aspect and is centered on the axis with the larger
            // ratio: 4000x3000 for 1000x1000 keeps 3 * 1000 = 3000 columns from left 500 to right
            // 3500. Equal ratios give no region, and MAX_SCALE crops only when its density stayed
            // 1.0.
            if ((density == 1.0 && resizeMode == ResizeMode.MAX_SCALE)
                    || (resizeMode == ResizeMode.CENTER_CROP)
                    || (resizeMode == ResizeMode.FORCE_REGION_DECODE)
                    ) {
                if (widthRatio > heightRatio) {
                    int left = (bitmapOriginWidth - (int) (heightRatio * requiredWidth)) / 2;
                    int right = (bitmapOriginWidth + (int) (heightRatio * requiredWidth)) / 2;
                    pixelRegion = new Rect(left, 0, right, bitmapOriginHeight);
                } else if (widthRatio < heightRatio) {
                    int top = (bitmapOriginHeight - (int) (widthRatio * requiredHeight)) / 2;
                    int bottom = (bitmapOriginHeight + (int) (widthRatio * requiredHeight)) / 2;
                    pixelRegion = new Rect(0, top, bitmapOriginWidth, bottom);
                }
            } else if (resizeMode == ResizeMode.FIT_X_FIRST && (widthRatio < heightRatio)) {
                int top = (bitmapOriginHeight - (int) (widthRatio * requiredHeight)) / 2;
                int bottom = (bitmapOriginHeight + (int) (widthRatio * requiredHeight)) / 2;
                pixelRegion = new Rect(0, top, bitmapOriginWidth, bottom);

            } else if (resizeMode == ResizeMode.FIT_Y_FIRST && (widthRatio > heightRatio)) {
                int left = (bitmapOriginWidth - (int) (heightRatio * requiredWidth)) / 2;
                int right = (bitmapOriginWidth + (int) (heightRatio * requiredWidth)) / 2;
                pixelRegion = new Rect(left, 0, right, bitmapOriginHeight);
            }

            regionDecodeRequestPixelSize = 0;
            if (pixelRegion != null)
                regionDecodeRequestPixelSize = pixelRegion.width() * pixelRegion.height();
        }


        // drop the region when the density-scaled decode needs fewer pixels
        if ((pixelRegion != null) && (regionDecodeRequestPixelSize != 0) && (newDensity != 0)) {
            if (newDensity < regionDecodeRequestPixelSize)
                pixelRegion = null;
        }
        int estimateBitmapRequestPixelSize = 0;
        // Either count is divided by sampleSize squared with integer division, 5,333,333 / 4 =
        // 1,333,333 in the example.
        if (pixelRegion == null)
            estimateBitmapRequestPixelSize = newDensity / (options.inSampleSize * options.inSampleSize);
        else
            estimateBitmapRequestPixelSize = regionDecodeRequestPixelSize / (options.inSampleSize * options.inSampleSize);

        // A zero estimate, as when newDensity is 0 and no region applies, falls back to the whole
        // source divided by sampleSize squared.
        if (estimateBitmapRequestPixelSize == 0)
            estimateBitmapRequestPixelSize = bitmapOriginWidth * bitmapOriginHeight / (options.inSampleSize * options.inSampleSize);

        Objects.toString(pixelRegion);

        return new Triple<>(options, pixelRegion, estimateBitmapRequestPixelSize);
    }

    /**
     * 确定当前inputStream的图形格式
     *
     * @param dataSource 图片数据源
     * @return 图片的 mime type, 无法识别时为 "Unknown_Type"
     */
    public static String getMimeType(FileCompat dataSource) {
        BitmapFactory.Options justBoundsOptions = new BitmapFactory.Options();
        justBoundsOptions.inJustDecodeBounds = true;
        // A null stream skips decoding and leads to "Unknown_Type".
        InputStream imageStream = dataSource.openInputStream();

        if (imageStream != null) {
            // On failure the stream goes to MediaHelper.closeWithSuppressed with the pending
            // Throwable, which is then rethrown; on success it is passed with null.
            try {
                BitmapFactory.decodeStream(
                        imageStream,
                        null,
                        justBoundsOptions
                );
            } catch (Throwable e) {
                MediaHelper.closeWithSuppressed(imageStream, e);
                throw e;
            }
            MediaHelper.closeWithSuppressed(imageStream, null);
        }
        String type = justBoundsOptions.outMimeType;
        if (type == null) {
            type = "Unknown_Type";
        }
        return type;
    }

    public static final int getExifRotation(ExifInterface ei) {
        // ORIENTATION_NORMAL is the default for a missing tag; any value but the three pure
        // rotations, mirrored ones included, gives 0.
        switch (ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    public static final Bitmap rotateBitmap(int rotateAngle, Bitmap bitmap) {
        // Java's % keeps the sign, so 450 becomes 90 and -90 stays -90, which postRotate turns the
        // other way; multiples of 360 and a null bitmap return the input unchanged.
        rotateAngle = rotateAngle % 360;
        if (rotateAngle != 0 && bitmap != null ) {
            Matrix m = new Matrix();
            m.postRotate((float) rotateAngle);
            // Returns a new filtered bitmap, 3000x4000 from a 4000x3000 input at 90 degrees; the
            // input is not recycled here.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return bitmap;
    }

}
