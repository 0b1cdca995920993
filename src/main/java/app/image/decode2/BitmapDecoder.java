/*
 * Decodes an encoded image stream into a Bitmap and returns it in a CloseableReference that
 * releases into the supplied BitmapPool. When a crop rectangle is given it first tries a
 * BitmapRegionDecoder, and falls back to a full BitmapFactory decode if that fails. Region decodes
 * borrow a 16 KB temp buffer from the shared pool, which the constructor seeds. Reduced results of
 * disk-cacheable requests are queued in BitmapCacheUtils.pendingCacheParams. The bitmap may then
 * be upscaled and rotated.
 */
package app.image.decode2;

import android.annotation.TargetApi;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.ColorSpace;
import android.graphics.Rect;

import androidx.core.util.Pools;

import app.bitmap.BitmapCacheUtils;
import app.image3.BitmapScaler;
import app.image3.ScaleMode;
import app.imageload.ImageExtensionInfo;
import app.imageload.ImageRequestParams;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lorvodex.utils.XYUtilsCenter;

import app.log.ImageLoaderLog;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.platform.PreverificationHelper;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedDeque;

@TargetApi(11)
public abstract class BitmapDecoder {
    public static final byte[] JPEG_EOI = {-1, -39};
    /**
     * Pool of 16384-byte heap buffers; a region decode borrows one as inTempStorage and hands it
     * back in the finally block.
     */
    public final Pools.SynchronizedPool<ByteBuffer> byteBufferPool;
    public final PreverificationHelper regionHelper;
    /**
     * Releaser attached to every returned CloseableReference; closing the reference passes the
     * bitmap to this pool.
     */
    public final com.facebook.imagepipeline.memory.BitmapPool imageFactory;

    public BitmapDecoder(com.facebook.imagepipeline.memory.BitmapPool bitmapPool, int bufferCount, Pools.SynchronizedPool<ByteBuffer> bufferPool) {
        Fresco.getImagePipeline().getConfig();
        this.regionHelper = new PreverificationHelper();
        this.imageFactory = bitmapPool;
        this.byteBufferPool = bufferPool;
        // Pre-fills the pool with bufferCount buffers; a SynchronizedPool keeps only as many as
        // its capacity allows.
        for (int index = 0; index < bufferCount; index++) {
            this.byteBufferPool.release(ByteBuffer.allocate(16384));
        }
    }

    /**
     * The stream must rewind to its start on reset(), because both the region-failure path and the
     * error retry call it. The caller's options object is modified in place.
     */
    public final CloseableReference<Bitmap> decodeFromStream(
            EncodedImage encodedImage,
            InputStream inputStream,
            ImageRequestParams imageRequestParams,
            BitmapFactory.Options options, Rect rect, ColorSpace colorSpace
    ) {
        boolean isHardwareConfig = false;
        Objects.requireNonNull(inputStream);
        if (options.inSampleSize <= 0) {
            options.inSampleSize = 1;
        }
        Bitmap.Config config = imageRequestParams.bitmapConfig;
        if (this.regionHelper != null && this.regionHelper.shouldUseHardwareBitmapConfig(config)) {
            isHardwareConfig = true;
        }
        options.inPreferredConfig = config;
        // Hardware bitmaps cannot be mutable, so a full decode clears inMutable, while a region
        // decode uses ARGB_8888 instead.
        if (rect == null && isHardwareConfig) {
            options.inMutable = false;
        } else if (rect != null && isHardwareConfig) {
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }
        options.inPreferredColorSpace = colorSpace == null ? ColorSpace.get(ColorSpace.Named.SRGB) : colorSpace;
        ByteBuffer byteBufferAcquire = null;
        Bitmap bitmapDecodeStream = null;
        boolean decodedOnRetry = false;
        Pools.SynchronizedPool<ByteBuffer> pool = this.byteBufferPool;
        try {
            if (rect != null) {
                byteBufferAcquire = pool.acquire();
                if (byteBufferAcquire == null) {
                    // An empty pool is not an error: a fresh buffer is allocated and afterwards
                    // released into the pool like a borrowed one.
                    byteBufferAcquire = ByteBuffer.allocate(16384);
                }
                options.inTempStorage = byteBufferAcquire.array();
                BitmapRegionDecoder bitmapRegionDecoderNewInstance = null;
                try {
                    // Any failure is logged and leaves the bitmap null so the full decode below
                    // runs; the region decoder is recycled either way.
                    bitmapRegionDecoderNewInstance = BitmapRegionDecoder.newInstance(inputStream, true);
                    bitmapDecodeStream = bitmapRegionDecoderNewInstance.decodeRegion(rect, options);
                } catch (Throwable regionError) {
                    ImageLoaderLog.logThrowable(regionError);
                    bitmapDecodeStream = null;
                } finally {
                    if (bitmapRegionDecoderNewInstance != null) {
                        bitmapRegionDecoderNewInstance.recycle();
                    }
                }
            }
            if (bitmapDecodeStream == null) {
                if (rect != null) {
                    // The region decoder has consumed the stream, so it is rewound first.
                    inputStream.reset();
                }
                bitmapDecodeStream = BitmapFactory.decodeStream(inputStream, null, options);
            } else {
                Application appContext = XYUtilsCenter.appContext;
            }
        } catch (Throwable decodeError) {
            // Reached when reset or the full decode throws. One more rewind-and-decode is tried;
            // if that fails or returns null, the check below throws.
            ImageLoaderLog.logError("decodeFromStream, 1, errorMsg = " + decodeError.getMessage(), decodeError);
            try {
                inputStream.reset();
                bitmapDecodeStream = BitmapFactory.decodeStream(inputStream, null, options);
                decodedOnRetry = bitmapDecodeStream != null;
            } catch (Throwable retryError) {
                ImageLoaderLog.logError("decodeFromStream, 2, errorMsg = " + retryError.getMessage(), retryError);
                retryError.printStackTrace();
            }
        } finally {
            // Runs on every path, so a borrowed or newly allocated buffer goes back to the pool.
            if (byteBufferAcquire != null) {
                pool.release(byteBufferAcquire);
            }
        }
        // A bitmap recovered by the retry decode skips the null check and the cache statistics.
        if (!decodedOnRetry) {
            if (bitmapDecodeStream == null) {
                ImageLoaderLog.log("decodedBitmap is null");
                throw new IllegalStateException("decodedBitmap is null");
            }
            int sampleSize = options.inSampleSize;
            // Density scale, e.g. inDensity 720 over inTargetDensity 480 gives 1.5; a zero target
            // density counts as 1.0.
            float scale = options.inTargetDensity != 0 ? (float) options.inDensity / options.inTargetDensity : 1.0f;
            if (BitmapCacheUtils.rootDirPath != null && BitmapCacheUtils.ensureCacheDir()) {
                boolean isDiskCacheable = imageRequestParams.isDiskCacheable();
                boolean cacheFileExists = imageRequestParams.cacheFileExists();
                if (isDiskCacheable) {
                    // Sampling, a density downscale or a crop each count, e.g. inSampleSize 2
                    // alone qualifies. Such results are queued only if no cache file exists yet.
                    boolean isDownsampled = sampleSize > 1 || scale > 1.0f || rect != null;
                    if (isDownsampled && !cacheFileExists) {
                        ConcurrentLinkedDeque<ImageRequestParams> concurrentLinkedDeque = BitmapCacheUtils.pendingCacheParams;
                        // An add happens while the size is at most 200, so this path can grow the
                        // queue to 201.
                        if (concurrentLinkedDeque.size() <= 200) {
                            concurrentLinkedDeque.add(imageRequestParams);
                        }
                    }
                }
            }
        }
        ImageExtensionInfo extensionInfo = imageRequestParams.extensionInfo;
        // The bitmap is non-null here. It is upscaled when the requested width exceeds the encoded
        // width and the extension info allows it, e.g. 1080 against 720.
        if (imageRequestParams.requiredWidth > encodedImage.getWidth() && extensionInfo != null && extensionInfo.getAllowDownscale()) {
            bitmapDecodeStream = BitmapScaler.scaleBitmap(bitmapDecodeStream, imageRequestParams.requiredWidth, imageRequestParams.requiredHeight, ScaleMode.FIT_X, true, true);
        }
        int rotationAngle = imageRequestParams.rotationAngle;
        if (rotationAngle != 0) {
            bitmapDecodeStream = ImageDecodeUtils.rotateBitmap(rotationAngle, bitmapDecodeStream);
        }
        return CloseableReference.of(bitmapDecodeStream, this.imageFactory);
    }
}
