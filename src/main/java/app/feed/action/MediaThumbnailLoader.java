/*
 * Loads album thumbnails into a SimpleDraweeView by one of three routes that load() picks per
 * item. Items with no positive id or with an override path load by file path through
 * ImageLoaderUtils. On API 29 (Q) and up, the others load through ContentResolver.loadThumbnail on
 * a background thread, with an optional LRU cache keyed by content URI string. Older versions send
 * a Fresco request on the content URI. Errors on the Q route, and exceptions while building the
 * older Fresco request, fall back to the file-path route, and each route passes the success
 * callback along.
 */
package app.feed.action;

import app.dispatch.StartupTaskFunction;
import kotlin.jvm.internal.Ref;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import bitmap.cache.BaseLruCache;
import bitmap.cache.BitmapSizeCalculator;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.nativecode.NativeBlurFilter;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.soltarex.album.R;
import com.soltarex.album.api.data.Item;
import com.soltarex.album.select.widget.MaterialSelectItemLayout;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.ScreenUtils;

import app.dispatch.SwitchFunction;
import app.imageload.ImageShape;
import app.imageload.ResizeMode;

import app.imageload.ImageExtensionInfo;

import app.bitmap.ImageLoaderUtils;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;

import app.log.AppLogger;


import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.album.select.ConsumerWrapper;

import app.model.stats.TaskMonitor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;

import tasks.ThreadManager;

import theme.ColorResolver;

import threadpool.ThreadPools;

import album.thumbnail.TaskConsumer;
import album.thumbnail.ThumbnailLoadCallback;

public final class MediaThumbnailLoader {
    /**
     * Scopes each loadAboveQ subscription to this activity's lifecycle and supplies the content
     * resolver that ThumbnailEmitter uses.
     */
    public final FragmentActivity activity;
    /**
     * Used as a BaseLruCache of Bitmaps keyed by content URI string. It may be null, in which case
     * nothing is cached or looked up.
     */
    public final BitmapSizeCalculator cache;

    public MediaThumbnailLoader(FragmentActivity fragmentActivity, BitmapSizeCalculator bitmapSizeCalculator) {
        this.activity = fragmentActivity;
        this.cache = bitmapSizeCalculator;
    }

    /**
     * Blurs a mutable copy, so the input bitmap is left unchanged. A null config returns early
     * without setting the view or running the callback. The settings match the post-processor that
     * loadByFilePath adds when blurring.
     */
    public static void applyBlur(SimpleDraweeView simpleDraweeView, Bitmap bitmap, Function0 function0) {
        if (bitmap.getConfig() == null) {
            return;
        }
        Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
        NativeBlurFilter.iterativeBoxBlur(copy, 3, 4);
        simpleDraweeView.setImageBitmap(copy);
        function0.invoke();
    }

    /**
     * Caps the cell width at a third of the screen width, using integer division. On a 1080 px
     * screen, an item width of 400 becomes 360, while 300 is kept.
     */
    public static int getThumbnailWidth() {
        int i = MaterialSelectItemLayout.itemWidth;
        AppLogger.info("MediaThumbnailLoader", "getThumbnailWidth, thumbnailSize = " + i);
        if (i > ScreenUtils.getScreenWidth(XYUtilsCenter.getApplication()) / 3) {
            AppLogger.info("MediaThumbnailLoader", "return fix width");
            i = ScreenUtils.getScreenWidth(XYUtilsCenter.getApplication()) / 3;
        }
        return i;
    }

    /**
     * Here type is only logged. The context, view and callback are held through weak references,
     * so the pending load does not keep them reachable.
     */
    public static void loadByFilePath(String path, String type, SimpleDraweeView simpleDraweeView, ResizeOptions size, boolean blur, Function0 function0) {
        AppLogger.debug("MediaThumbnailLoader", "loadThumbByOriginFile() called with: path = " + path + ", type = " + type + ", options = " + size + ", blur = " + blur + ", successCallback = " + function0);
        String fileUri = "file://" + path;
        Context applicationContext = simpleDraweeView.getContext().getApplicationContext();
        simpleDraweeView.getHierarchy().setPlaceholderImage(ColorResolver.getDrawable(R.drawable.capa_album_thumbnail));
        WeakCallback weakCallback = new WeakCallback(new WeakReference(applicationContext), new WeakReference(simpleDraweeView), new WeakReference(function0));
        int width = size.width;
        int height = size.height;
        ImageExtensionInfo extensionInfo = new ImageExtensionInfo(ImageShape.DEFAULT, 0, weakCallback, false, false);
        // The pipeline applies the blur as a post-processor, rather than through applyBlur.
        if (blur) {
            extensionInfo.getExtras().add(new IterativeBoxBlurPostProcessor(3, 4));
        }
        ImageLoaderUtils.loadImageWithDefaults(simpleDraweeView, fileUri, width, height, ResizeMode.CENTER_CROP, null, extensionInfo);
    }

    /**
     * If i has the 8 bit set, the given callback is replaced by a StartupTaskFunction; no other
     * bits are read. The requested size is square, with getThumbnailWidth() on each side.
     */
    public static void load(MediaThumbnailLoader mediaThumbnailLoader, Item item, SimpleDraweeView simpleDraweeView, SwitchFunction switchFunction, int i) {
        Function0 function0 = switchFunction;
        if ((i & 8) != 0) {
            function0 = new StartupTaskFunction(1);
        }
        ItemSource mediaSource = new ItemSource(item);
        ResizeOptions size = new ResizeOptions(getThumbnailWidth(), getThumbnailWidth());
        AppLogger.debug("MediaThumbnailLoader", "size = " + size);
        String type = item.image ? "video" : "image";
        // The file-path route wins whenever there is no positive id or an override path exists,
        // whatever the API level.
        if (!mediaSource.hasId() || mediaSource.hasPath()) {
            loadByFilePath(mediaSource.getPath(), type, simpleDraweeView, size, false, function0);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AppLogger.debug("MediaThumbnailLoader", "loadThumbByContentUri() called with: item = " + mediaSource + ", type = " + type + ", options = " + size + ", blur = false, successCallback = " + function0);
            long currentTimeMillis = System.currentTimeMillis();
            Uri contentUri = mediaSource.getContentUri();
            // The view is tagged with the same URI string that serves as the cache key and is
            // emitted with the loaded bitmap.
            simpleDraweeView.setTag(contentUri.toString());
            BaseLruCache baseLruCache = mediaThumbnailLoader.cache;
            if (baseLruCache != null) {
                String key = contentUri.toString();
                Object cached;
                // The lookup holds the cache's monitor because ThumbnailEmitter writes to the same
                // cache from a background thread.
                synchronized (baseLruCache) {
                    cached = baseLruCache.map.get(key);
                }
                Bitmap cachedBitmap = (Bitmap) cached;
                // A recycled bitmap can't be drawn, so it counts as a miss: the placeholder is
                // shown and the thumbnail is reloaded. On a hit, the bitmap is set and the
                // callback runs synchronously, before load() returns.
                if (cachedBitmap == null || cachedBitmap.isRecycled()) {
                    simpleDraweeView.setImageDrawable(ColorResolver.getDrawable(R.drawable.capa_album_thumbnail));
                    mediaThumbnailLoader.loadAboveQ(contentUri, currentTimeMillis, mediaSource, simpleDraweeView, type, size, false, function0);
                    return;
                } else {
                    simpleDraweeView.setImageBitmap(cachedBitmap);
                    function0.invoke();
                    return;
                }
            }
            // Without a cache, every call on Q and above goes to the background load.
            simpleDraweeView.setImageDrawable(ColorResolver.getDrawable(R.drawable.capa_album_thumbnail));
            mediaThumbnailLoader.loadAboveQ(contentUri, currentTimeMillis, mediaSource, simpleDraweeView, type, size, false, function0);
            return;
        }
        AppLogger.debug("MediaThumbnailLoader", "loadThumbByUriWithFresco() called with: item = " + mediaSource + ", type = " + type + ", resizeOptions = " + size + ", blur = false, successCallback = " + function0);
        // Held in a LongRef so that ThumbnailControllerListener can overwrite it with the submit
        // time.
        Ref.LongRef startTime = new Ref.LongRef();
        startTime.element = System.currentTimeMillis();
        Uri contentUri2 = mediaSource.getContentUri();
        AppLogger.debug("MediaThumbnailLoader", "contentUri = " + contentUri2);
        try {
            simpleDraweeView.getHierarchy().setPlaceholderImage(ColorResolver.getDrawable(R.drawable.capa_album_thumbnail));
            // A video's thumbnail is its preview frame.
            ImageDecodeOptions decodeOptions = new ImageDecodeOptionsBuilder<>().setDecodePreviewFrame(true).build();
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(contentUri2);
            requestBuilder.setImageDecodeOptions(decodeOptions);
            requestBuilder.setResizeOptions(size);
            ImageRequest request = requestBuilder.build();
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            // Passing the old controller lets Fresco reuse it for the new request when the view is
            // reused.
            controllerBuilder.setOldController(simpleDraweeView.getController());
            controllerBuilder.setImageRequest(request);
            controllerBuilder.setControllerListener(new ThumbnailControllerListener(startTime, function0));
            simpleDraweeView.setController(controllerBuilder.build());
        } catch (Exception e) {
            AppLogger.error("MediaThumbnailLoader", e.getLocalizedMessage(), e);
            loadByFilePath(mediaSource.getPath(), type, simpleDraweeView, size, false, function0);
        }
    }

    /**
     * Decodes on the background executor. The subscription is tied to the activity and ends at
     * ON_DESTROY. Errors go to ThumbnailErrorHandler, which retries by file path. startTime is only
     * logged.
     */
    public final void loadAboveQ(Uri uri, long startTime, ItemSource itemSource, SimpleDraweeView simpleDraweeView, String type, ResizeOptions size, boolean blur, Function0 function0) {
        AppLogger.debug("MediaThumbnailLoader", "asyncLoadThumbAboveQ() called with: uri = " + uri + ", startTime = " + startTime + ", item = " + itemSource + ", type = " + type + ", options = " + size + ", blur = " + blur + ", successCallback = " + function0);
        // The emitter does the blocking thumbnail work when subscribed. subscribeOn runs it on the
        // shared executor, and observeOn delivers results on the main thread.
        Observable create = Observable.create(new ThumbnailEmitter(this, size, uri, simpleDraweeView));
        TaskMonitor taskMonitor = ThreadManager.taskMonitor;
        // AutoDispose disposes the subscription at ON_DESTROY, so no result or error reaches the
        // consumers after the activity is destroyed.
        ObservableSubscribeProxy subscribeProxy = (ObservableSubscribeProxy) create.subscribeOn(Schedulers.from(ThreadPools.SHARED_EXECUTOR)).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this.activity, Lifecycle.Event.ON_DESTROY)));
        ThumbnailLoadCallback callback = new ThumbnailLoadCallback(simpleDraweeView, size, itemSource, this, type, function0, blur);
        TaskConsumer consumer = new TaskConsumer(callback, 6);
        ThumbnailErrorHandler errorHandler = new ThumbnailErrorHandler(simpleDraweeView, size, itemSource, this, type, function0, blur);
        // Successes go to ThumbnailLoadCallback through TaskConsumer, and errors go to
        // ThumbnailErrorHandler through ConsumerWrapper.
        subscribeProxy.subscribe(consumer, new ConsumerWrapper(5, errorHandler));
    }
}
