/*
 * Loads a bitmap for an ImageRequestParams through the Fresco image pipeline and hands the caller
 * its own mutable copy. loadBitmap first checks whether the image is in the bitmap memory cache
 * and which URI to fetch. It then builds or reuses an ImageRequest and serves a usable cache hit
 * synchronously. Otherwise it subscribes a BitmapLoadSubscriber to fetchDecodedImage, which copies
 * the result, closes the source, evicts the memory-cache entry and queues disk-cacheable params
 * lacking a cached file. A recycled result is evicted and, if allowed, retried with retrying
 * turned off.
 */
package app.bitmap;

import app.bridge6.ViewActionBridge;
import app.image.decode2.AnimatedAwareImageDecoder;
import app.image.decode2.ImageCacheKey;
import app.imageload.ImageExtensionInfo;
import app.imageload.ImageRequestParams;
import app.imageload.ResizeMode;
import app.log.AppLogger;
import app.log.BusinessType;
import app.pipeline.consumer.BitmapDataSubscriber;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import kotlin.Lazy;

import app.postprocess.CombinedPostprocessor;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lorvodex.utils.XYUtilsCenter;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;

import com.facebook.common.executors.CallerThreadExecutor;

import kotlin.Unit;


import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedDeque;

import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.Postprocessor;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.imagelistener.ImageRequestListener;

public final class FrescoBitmapLoader {

    /**
     * Receives the pipeline result for one request. It keeps the request, params and source so it
     * can evict the cache entry, close the source and retry the load.
     */
    public static final class BitmapLoadSubscriber extends BitmapDataSubscriber {

        public final Function1<? super Bitmap, Unit> callback;

        public final Object callerContext;

        public final DataSource<CloseableReference<CloseableImage>> dataSource;

        public final ImageRequest request;

        public final ImageRequestParams params;

        /**
         * The retry in onNewBitmap passes false. So a single call can trigger at most one retry
         * after a recycled bitmap.
         */
        public final boolean retryOnRecycled;

        public BitmapLoadSubscriber(ImageRequest request, ImageRequestParams params, DataSource dataSource, boolean retryOnRecycled, Function1 callback, Object callerContext) {
            this.request = request;
            this.params = params;
            this.dataSource = dataSource;
            this.callback = callback;
            this.retryOnRecycled = retryOnRecycled;
            this.callerContext = callerContext;
        }

        @Override
        public final void onNewBitmap(Bitmap bitmap) {
            Application application = XYUtilsCenter.getApplication();
            if (bitmap == null) {
                return;
            }
            Function1<? super Bitmap, Unit> callback = this.callback;
            if (callback == null) {
                return;
            }
            boolean recycled = bitmap.isRecycled();
            ImageRequest request = this.request;
            ImageRequestParams params = this.params;
            if (recycled) {
                // The key is built from the same request with a null caller context, as in
                // loadBitmap's fast path. Evicting the recycled entry first keeps the retry's
                // memory-cache check from finding it again.
                CacheKey cacheKey = Fresco.getImagePipeline().getCacheKeyFactory().getBitmapCacheKey(request, null);
                Fresco.getImagePipeline().getBitmapMemoryCache().removeAll(new ViewActionBridge(cacheKey));
                if (this.retryOnRecycled) {
                    // A second recycled result is evicted but not retried, because retryOnRecycled
                    // is now false.
                    FrescoBitmapLoader.loadBitmap(params, false, callback, this.callerContext);
                }
                return;
            }
            Lazy imageExtensions = BitmapCacheUtils.imageExtensions;
            // Remember params whose image has no cached file yet
            if (params != null && BitmapCacheUtils.rootDirPath != null && BitmapCacheUtils.ensureCacheDir()) {
                boolean isDiskCacheable = params.isDiskCacheable();
                boolean cacheFileExists = params.cacheFileExists();
                if (isDiskCacheable && !cacheFileExists) {
                    ConcurrentLinkedDeque<ImageRequestParams> pendingCacheParams = BitmapCacheUtils.pendingCacheParams;
                    // Example: with 200 params queued, the check still passes and the size becomes
                    // 201. From 201 on, further params are dropped.
                    if (pendingCacheParams.size() <= 200) {
                        pendingCacheParams.add(params);
                    }
                }
            }
            // The copy is made before the data source is closed, so the caller's bitmap does not
            // depend on Fresco's reference after this point.
            callback.invoke(bitmap.copy(bitmap.getConfig(), true));
            this.dataSource.close();
            // Evicts the decoded entry once the caller has its copy, so this loader does not leave
            // its bitmaps in the memory cache.
            CacheKey cacheKey = Fresco.getImagePipeline().getCacheKeyFactory().getBitmapCacheKey(request, null);
            Fresco.getImagePipeline().getBitmapMemoryCache().removeAll(new ViewActionBridge(cacheKey));
        }

        @Override
        public final void onFailureImpl(DataSource<CloseableReference<CloseableImage>> failedSource) {
            Application application = XYUtilsCenter.getApplication();
            ImageRequestParams params = this.params;
            // params is dereferenced here without the null check that onNewResultImpl makes.
            String str = "XhsBitmapUtils.onFailureImpl(), originUri = " + params.originUri + ", realUri = " + params.realUri;
            if (str != null) {
                Log.w("FasterFrescoLog", str);
                AppLogger.warn(BusinessType.APP_LOG, "Faster_Fresco_Exception", str);
            }
            failedSource.close();
        }
    }

    public interface LoadCallback {
        void onSuccess();

        void onFailure(Throwable error);
    }

    public enum ImageSource {
        ORIGIN_FILE,
        CACHED_FILE,
        MEMORY
    }

    /** Delivers the bitmap from the memory cache when present, else fetches and decodes it through Fresco. */
    public static final void loadBitmap(ImageRequestParams params, boolean retryOnRecycled, Function1<? super Bitmap, Unit> callback, Object callerContext) {
        // All three branches test originUri against the memory cache. Only the disk-cacheable
        // branch with equal URIs also rewrites realUri.
        boolean inMemoryCache;
        if (!params.isDiskCacheable()) {
            Uri originUri = params.originUri;
            if (originUri != null) {
                inMemoryCache = Fresco.getImagePipeline().isInBitmapMemoryCache(originUri);
            } else {
                inMemoryCache = false;
            }
        } else if (Intrinsics.areEqual(params.originUri, params.realUri)) {
            Uri originUri = params.originUri;
            Uri uri;
            if (originUri == null || !Fresco.getImagePipeline().isInBitmapMemoryCache(originUri)) {
                uri = BitmapCacheUtils.resolveUri(params);
                inMemoryCache = false;
            } else {
                uri = params.originUri;
                inMemoryCache = true;
            }
            params.realUri = uri;
        } else {
            Uri originUri = params.originUri;
            inMemoryCache = originUri != null && Fresco.getImagePipeline().isInBitmapMemoryCache(originUri);
        }
        // Request building is skipped entirely when params already carry an ImageRequest.
        ImageRequest.CacheChoice cacheChoice = ImageRequest.CacheChoice.DEFAULT;
        ImageRequest request = params.imageRequest;
        Bitmap bitmap = null;
        if (request == null) {
            int requiredWidth = params.requiredWidth;
            // Custom decode, postprocessing and resize apply only when both dimensions are
            // positive and the origin URI does not end in "gif". Example: loadBitmapFromPath
            // passes 0 by 0, so it gets a plain ImageRequest.fromUri(realUri).
            if (requiredWidth > 0) {
                int requiredHeight = params.requiredHeight;
                if (requiredHeight > 0 && !params.originUri.toString().endsWith("gif")) {
                    ImageExtensionInfo imageExtensionInfo = params.extensionInfo;
                    ArrayList extras;
                    if (imageExtensionInfo != null) {
                        extras = imageExtensionInfo.getExtras();
                    } else {
                        extras = null;
                    }
                    int size;
                    Postprocessor postprocessor;
                    // No postprocessor for null or empty extras, the single entry for one, and a
                    // CombinedPostprocessor for two or more. A single entry must be a
                    // Postprocessor.
                    if (extras != null && (size = extras.size()) != 0) {
                        postprocessor = size != 1 ? new CombinedPostprocessor(extras) : (Postprocessor) extras.get(0);
                    } else {
                        postprocessor = null;
                    }
                    ImageDecodeOptions defaultKeyBase = ImageDecodeOptions.defaults();
                    // The decode options carry a custom decoder built from params and the
                    // requested bitmap config. ImageCacheKey wraps this builder and is then set as
                    // the request's decode options.
                    ImageDecodeOptionsBuilder cacheKeyWrapper = new ImageDecodeOptionsBuilder<>();
                    cacheKeyWrapper.setCustomImageDecoder(new AnimatedAwareImageDecoder(params));
                    cacheKeyWrapper.setBitmapConfig(params.bitmapConfig);
                    ImageCacheKey imageCacheKey = new ImageCacheKey(cacheKeyWrapper);
                    ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(params.realUri);
                    builder.setCacheChoice(cacheChoice);
                    // Rotation is disabled, so the pipeline hands back the bitmap without applying
                    // any rotation.
                    builder.setRotationOptions(RotationOptions.disableRotation());
                    builder.setImageDecodeOptions(imageCacheKey);
                    builder.setPostprocessor(postprocessor);
                    Application application = XYUtilsCenter.getApplication();
                    builder.setRequestListener(new ImageRequestListener());
                    // Resize options let the pipeline decode at a size close to requiredWidth by
                    // requiredHeight instead of full size.
                    builder.setResizeOptions(new ResizeOptions(requiredWidth, requiredHeight));
                    request = builder.build();
                } else {
                    request = ImageRequest.fromUri(params.realUri);
                }
            } else {
                request = ImageRequest.fromUri(params.realUri);
            }
        }
        // ImageRequest.fromUri returns null for a null URI. The load then ends here without
        // calling the callback.
        if (request == null) {
            return;
        }
        Application application = XYUtilsCenter.getApplication();
        // Fast path. It falls through to a full fetch when the cached result is missing, is not a
        // CloseableBitmap, or holds a recycled bitmap.
        if (inMemoryCache) {
            // Same key construction as the subscriber's evictions, so a hit here and an eviction
            // there refer to the same entry.
            CacheKey cacheKey = Fresco.getImagePipeline().getCacheKeyFactory().getBitmapCacheKey(request, null);
            CloseableReference<CloseableImage> reference = Fresco.getImagePipeline().getBitmapMemoryCache().get(cacheKey);
            if (reference != null) {
                CloseableImage result = reference.get();
                if (result instanceof CloseableBitmap) {
                    Bitmap cachedBitmap = ((CloseableBitmap) result).getUnderlyingBitmap();
                    boolean recycled = cachedBitmap != null && cachedBitmap.isRecycled();
                    if (recycled) {
                        Fresco.getImagePipeline().getBitmapMemoryCache().removeAll(new ViewActionBridge(cacheKey));
                    } else {
                        bitmap = cachedBitmap;
                    }
                }
            }
            try {
                if (bitmap != null) {
                    // As on the subscriber path, the callback gets a copy: the cached bitmap goes
                    // back to the pool once the reference is closed and the entry evicted.
                    callback.invoke(bitmap.copy(bitmap.getConfig(), true));
                    return;
                }
            } finally {
                // Runs on every exit from the try, including the early return after delivery.
                // closeSafely accepts a null reference.
                CloseableReference.closeSafely(reference);
            }
        }
        // Reached on a cache miss or an unusable entry. CallerThreadExecutor runs the subscriber's
        // callbacks on whichever thread the data source notifies from.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, callerContext);
        dataSource.subscribe(new BitmapLoadSubscriber(request, params, dataSource, retryOnRecycled, callback, callerContext), CallerThreadExecutor.getInstance());
    }

    /**
     * Parses the path as a URI and loads it at 0 by 0 with center-crop and default extension info.
     * It allows one retry on a recycled result and passes no caller context.
     */
    public static void loadBitmapFromPath(String path, Function1 callback) {
        Uri uri = Uri.parse(path);
        ResizeMode resizeMode = ResizeMode.CENTER_CROP;
        loadBitmap(new ImageRequestParams(uri, 0, 0, resizeMode, new ImageExtensionInfo()), true, callback, null);
    }
}
