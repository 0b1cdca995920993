/*
 * Helpers for sampled decoding. decodeSampledStream reads the image bounds and asks
 * computeDecodeParams for three things: a power-of-two sample size, a density-based extra
 * downscale and an optional centred crop. It then decodes either the crop with a
 * BitmapRegionDecoder or the whole stream, rewinding to retry a plain decode on failure. The
 * stream must be readable twice, which is why it is wrapped and marked before the bounds pass.
 * getExifRotation maps an EXIF orientation to degrees, and rotateBitmap, also used by
 * BitmapDecoder, applies such an angle.
 */
package app.image.decode2;

import app.imageload.DecodeOptions;
import app.imageload.ResizeMode;
import app.upload.SdkHelper;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;

import androidx.core.util.Pair;

import app.log.ImageLoaderLog;
import com.lorvodex.utils.XYUtilsCenter;

import kotlin.Triple;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageDecodeUtils {
    /**
     * Closes the stream and returns null when either target size is not positive. Otherwise it
     * pairs the decoded bitmap, which can be null, with the sample size, density scale and crop
     * rectangle used.
     */
    public static Pair<DecodeOptions, Bitmap> decodeSampledStream(
            InputStream inputStream,
            int width,
            int height,
            String mimeType,
            ResizeMode resizeMode
    ) throws IOException {
        BufferedInputStream bufferedInputStream;
        Bitmap bitmap;
        Bitmap.Config preferredConfig = Bitmap.Config.ARGB_8888;
        if (width <= 0 || height <= 0) {
            try {
                inputStream.close();
            } catch (Exception e) {
                ImageLoaderLog.logThrowable(e);
            }
            return null;
        } else {
            if (inputStream instanceof BufferedInputStream) {
                bufferedInputStream = (BufferedInputStream) inputStream;
            } else {
                bufferedInputStream = inputStream instanceof BufferedInputStream ? (BufferedInputStream) inputStream : new BufferedInputStream(inputStream);
            }

            // Read only the bounds first, then rewind the stream for the real decode.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = 1;
            // A mark limit of Integer.MAX_VALUE lets reset() rewind after the decoder reads any
            // amount, at the cost of buffering all of it.
            bufferedInputStream.mark(Integer.MAX_VALUE);
            BitmapFactory.decodeStream(bufferedInputStream, null, options);
            bufferedInputStream.reset();
            Triple<BitmapFactory.Options, Rect, Integer> decodeOptionsPair = computeDecodeParams(width, height, options.outWidth, options.outHeight, resizeMode, mimeType, preferredConfig);
            BitmapFactory.Options options2 = decodeOptionsPair.getFirst();
            options2.inJustDecodeBounds = false;
            options2.inPremultiplied = true;
            Rect clipRect = decodeOptionsPair.getSecond();
            BitmapRegionDecoder bitmapRegionDecoderNewInstance = null;
            try {
                try {
                    if (clipRect == null) {
                        bitmap = BitmapFactory.decodeStream(bufferedInputStream, null, options2);
                    } else {
                        // The non-shareable region decoder is recycled in the finally block even
                        // when decodeRegion throws.
                        bitmapRegionDecoderNewInstance = BitmapRegionDecoder.newInstance(bufferedInputStream, false);
                        bitmap = bitmapRegionDecoderNewInstance.decodeRegion(clipRect, options2);
                    }
                } finally {
                    if (bitmapRegionDecoderNewInstance != null) {
                        bitmapRegionDecoderNewInstance.recycle();
                    }
                }
            } catch (Throwable th) {
                // Fall back to a plain decode when the first attempt fails.
                ImageLoaderLog.logThrowable(th);
                // Rewinds to the mark. A failed region decode thus yields the whole image at the
                // sampled size rather than the crop; an exception from this retry propagates after
                // the stream is closed.
                bufferedInputStream.reset();
                bitmap = BitmapFactory.decodeStream(bufferedInputStream, null, options2);
            } finally {
                try {
                    bufferedInputStream.close();
                } catch (Exception e) {
                    ImageLoaderLog.logThrowable(e);
                }
            }
            if (bitmap != null) {
                bitmap.setPremultiplied(true);
            }
            Bitmap rotatedBitmap = rotateBitmap(0, bitmap);
            // The scale is inDensity over inTargetDensity, e.g. 720 over 480 gives 1.5. With zero
            // target density, as after the early return in computeDecodeParams, it is 1.0.
            return new Pair<>(new DecodeOptions(options2.inSampleSize, (options2.inTargetDensity != 0 ? (float) options2.inDensity / options2.inTargetDensity : 1.0f), clipRect), rotatedBitmap);
        }
    }

    /**
     * Returns the decode options, an optional centred crop rectangle in source pixels, and an
     * estimate of the decoded pixel count, which is 0 when no resizing is planned.
     */
    public static final Triple<BitmapFactory.Options, Rect, Integer> computeDecodeParams(int targetWidth, int targetHeight, int srcWidth, int srcHeight, ResizeMode resizeMode, String mimeType, Bitmap.Config config) {
        Application application = XYUtilsCenter.appContext;
        int dstArea = 0;
        Rect rect = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // No resizing is planned when the source height is 0, a target size is not positive, or
        // the source is no wider than the target with the same aspect ratio. The ratio is checked
        // by cross-multiplying, e.g. 1000x500 into 2000x1000 gives 1000*1000 == 2000*500.
        if (srcHeight == 0 || targetWidth <= 0 || targetHeight <= 0 || (srcWidth <= targetWidth && srcWidth * targetHeight == targetWidth * srcHeight)) {
            return new Triple<>(options, null, 0);
        } else {
            options.inJustDecodeBounds = false;
            options.inDither = true;
            options.inSampleSize = 1;
            options.inPreferredConfig = config;
            options.inMutable = true;
            // Entered only when the target is smaller in at least one dimension; otherwise sample
            // size stays 1 and the count 0.
            if (targetWidth <= srcWidth || targetHeight <= srcHeight) {
                options.inScaled = true;
                double widthRatio = (srcWidth * 1.0d) / targetWidth;
                double heightRatio = (srcHeight * 1.0d) / targetHeight;
                // Example: 4000x3000 into 1000x1000 gives ratios 4 and 3, a limit of 3 and sample
                // size 2. A smaller ratio below 2 leaves sample size 1.
                int maxSampleRateToUse = (int) Math.min(widthRatio, heightRatio);
                // Largest power of two that does not exceed the smaller ratio.
                int sampleSizeBase = 1;
                while (true) {
                    int nextSampleSize = sampleSizeBase * 2;
                    if (nextSampleSize > maxSampleRateToUse) {
                        break;
                    }
                    sampleSizeBase = nextSampleSize;
                }
                options.inSampleSize = sampleSizeBase;
                double maxByPixels = 1.0d;
                Context appContext = XYUtilsCenter.getApplication();
                int scaledArea = 0;
                if (appContext != null) {
                    int sampleSize = options.inSampleSize;
                    double scaledWidth = (srcWidth * 1.0d) / sampleSize;
                    double scaledHeight = (srcHeight * 1.0d) / sampleSize;
                    // maxByPixels is the extra downscale after sampling. Continuing the example,
                    // the sampled size is 2000x1500, so CENTER_CROP gives min(2, 1.5) = 1.5,
                    // MAX_SCALE 2, FIT_X_FIRST 2 and FIT_Y_FIRST 1.5. A mode whose condition fails
                    // keeps 1.
                    switch (resizeMode) {
                        case CENTER_CROP:
                            if (scaledWidth > targetWidth && scaledHeight > targetHeight) {
                                maxByPixels = Math.min((srcWidth * 1.0d) / (targetWidth * sampleSize), (srcHeight * 1.0d) / (sampleSize * targetHeight));
                            }
                            break;
                        case MAX_SCALE:
                            if (scaledWidth > targetWidth || scaledHeight > targetHeight) {
                                maxByPixels = Math.max((srcWidth * 1.0d) / (targetWidth * sampleSize), (srcHeight * 1.0d) / (sampleSize * targetHeight));
                            }
                            break;
                        case FIT_X_FIRST:
                            if (scaledWidth > targetWidth) {
                                maxByPixels = (srcWidth * 1.0d) / (sampleSize * targetWidth);
                            }
                            break;
                        case FIT_Y_FIRST:
                            if (scaledHeight > targetHeight) {
                                maxByPixels = (srcHeight * 1.0d) / (sampleSize * targetHeight);
                            }
                            break;
                        default:
                            break;
                    }
                    // The decoder then scales by 1/maxByPixels, e.g. 480 dpi and 1.5 give
                    // inDensity 720. scaledArea, still unsampled, is 12,000,000 / 2.25 =
                    // 5,333,333. FORCE_REGION_DECODE and a missing context both leave these unset.
                    if (resizeMode != ResizeMode.FORCE_REGION_DECODE) {
                        int densityDpi = appContext.getResources().getDisplayMetrics().densityDpi;
                        options.inDensity = (int) (densityDpi * maxByPixels);
                        options.inTargetDensity = densityDpi;
                        scaledArea = (int) ((srcWidth * srcHeight * 1.0d) / (maxByPixels * maxByPixels));
                    }
                }
                // A crop is planned only for MIME types SdkHelper accepts. It keeps the target's
                // aspect ratio, centred, and cuts the dimension that is relatively too long; equal
                // ratios need no crop.
                if (SdkHelper.isSupportedImageMimeType(mimeType)) {
                    boolean z16 = maxByPixels == 1.0d;
                    ResizeMode resizeMode2 = ResizeMode.MAX_SCALE;
                    // MAX_SCALE crops only when no extra downscale was chosen. Example: ratios 4 >
                    // 3 give a crop width of 3 * 1000 = 3000, so the rect is (500, 0, 3500, 3000).
                    if ((resizeMode == resizeMode2 && z16) || resizeMode == ResizeMode.CENTER_CROP || resizeMode == ResizeMode.FORCE_REGION_DECODE) {
                        if (widthRatio > heightRatio) {
                            int cropWidth = (int) (heightRatio * targetWidth);
                            rect = new Rect((srcWidth - cropWidth) / 2, 0, (cropWidth + srcWidth) / 2, srcHeight);
                        } else if (widthRatio < heightRatio) {
                            int cropHeight = (int) (widthRatio * targetHeight);
                            rect = new Rect(0, (srcHeight - cropHeight) / 2, srcWidth, (cropHeight + srcHeight) / 2);
                        }
                    } else if (resizeMode == ResizeMode.FIT_X_FIRST) {
                        // FIT_X_FIRST keeps the full width and crops height only for a relatively
                        // taller source; FIT_Y_FIRST below is the mirror case.
                        if (widthRatio < heightRatio) {
                            int cropHeight = (int) (widthRatio * targetHeight);
                            rect = new Rect(0, (srcHeight - cropHeight) / 2, srcWidth, (cropHeight + srcHeight) / 2);
                        }
                    } else if (resizeMode == ResizeMode.FIT_Y_FIRST && widthRatio > heightRatio) {
                        int cropWidth = (int) (heightRatio * targetWidth);
                        rect = new Rect((srcWidth - cropWidth) / 2, 0, (cropWidth + srcWidth) / 2, srcHeight);
                    }
                    if (rect != null) {
                        dstArea = rect.width() * rect.height();
                    }
                }
                // Drop the crop when the scaled decode needs fewer pixels than the region.
                if (rect != null && dstArea != 0 && scaledArea != 0 && scaledArea < dstArea) {
                    // E.g. CENTER_CROP above gives 5,333,333 scaled pixels against 9,000,000 for
                    // the 3000x3000 crop, so the crop is dropped.
                    rect = null;
                }
                if (rect == null) {
                    // Both areas are unsampled, so dividing by the sample size squared gives the
                    // decoded count, e.g. 5,333,333 / 4 = 1,333,333, about 1333x1000.
                    dstArea = scaledArea / (options.inSampleSize * options.inSampleSize);
                } else {
                    dstArea /= (options.inSampleSize * options.inSampleSize);
                }
                if (dstArea == 0) {
                    // With no estimate, as when the context is missing, this falls back to the
                    // source area over the sample size squared.
                    dstArea = (srcWidth * srcHeight) / (options.inSampleSize * options.inSampleSize);
                }
            }
            return new Triple<>(options, rect, dstArea);
        }
    }

    public static final int getExifRotation(ExifInterface exifInterface) {
        int rotation;
        // Orientations 3, 6 and 8 map to 180, 90 and 270 degrees. Any other value, including a
        // missing tag read as 1 and the mirrored orientations, gives 0.
        int orientation = exifInterface.getAttributeInt("Orientation", 1);
        if (orientation == 3) {
            rotation = 180;
        } else if (orientation == 6) {
            rotation = 90;
        } else {
            if (orientation != 8) {
                return 0;
            }
            rotation = 270;
        }
        return rotation;
    }

    public static final Bitmap rotateBitmap(int rotationAngle, Bitmap image) {
        Bitmap newBitmap;
        // The remainder keeps its sign, so 450 becomes 90 while -90 stays -90 and rotates the
        // other way. Multiples of 360 and a null image return the input unchanged.
        int normalizedAngle = rotationAngle % 360;
        if (normalizedAngle == 0 || image == null) {
            return image;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(normalizedAngle);
        // Creates a filtered copy whose width and height swap for 90 or 270 degrees; the source
        // bitmap is not recycled here.
        newBitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        return newBitmap;
    }
}
