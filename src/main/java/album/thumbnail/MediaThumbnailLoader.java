/*
 * Loads album thumbnails into SimpleDraweeView cells, each square and a third of the screen width
 * less two gaps. Images go through loadImage, which builds a file URI and passes it to the shared
 * image loader with center crop. Videos below API 29 are decoded by the image pipeline from their
 * content URI, falling back to loadImage on any exception. From API 29 on, an Rx stream built
 * around ThumbnailEmitter produces the result, and ThumbnailSetter and ThumbnailLoadCallback
 * receive the value and the error. The view's tag records the URI the view currently expects,
 * which the detach listener uses to tell a reused view from a current one.
 */
package album.thumbnail;

import app.dispatch.ValueSupplier;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import app.bitmap.ImageLoaderUtils;
import app.imageload.ImageExtensionInfo;
import app.imageload.ImageShape;
import app.imageload.ResizeMode;
import app.log.AppLogger;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.soltarex.album.api.data.Item;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.ScopeProvider;
import com.lorvodex.utils.XYUtilsCenter;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;

import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import tasks.ThreadManager;

import theme.ColorResolver;

import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;

import unnamed.HashStringHelpers;

import kotlin.jvm.functions.Function0;

public final class MediaThumbnailLoader {
    /**
     * Its finishing or destroyed state decides whether a detached view's subscription is disposed.
     */
    public final Activity activity;
    /**
     * Side length in pixels of each square thumbnail, fixed at construction.
     */
    public final int thumbnailSize;

    public MediaThumbnailLoader(Activity activity) {
        this.activity = activity;
        // Uses the application's display metrics, not the activity's; with a 1080 px width and a
        // 12 px gap the size is (1080 - 24) / 3 = 352 px.
        Context context = XYUtilsCenter.getApplication();
        // Three thumbnails per row, separated by two gaps
        this.thumbnailSize = (context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelSize(com.lorvodex.xhstheme.R.dimen.xhs_theme_dimension_3) * 2) / 3;
    }

    public static void loadImage(String path, SimpleDraweeView view, ResizeOptions imageSize, boolean cropToRatio, Function0 callback) {
        String uri = HashStringHelpers.concatStrings("file://", path);
        // A translucent white colour fills the view until the image arrives.
        view.getHierarchy().setPlaceholderImage(new android.graphics.drawable.ColorDrawable(ColorResolver.resolveColor(com.soltarex.album.R.color.capa_white_alpha_8)));
        int width = imageSize.width;
        int height = imageSize.height;
        ImageLoadErrorListener errorListener = new ImageLoadErrorListener(callback);
        ImageExtensionInfo extensionInfo = new ImageExtensionInfo(ImageShape.DEFAULT, 0, errorListener, false, false);
        if (cropToRatio) {
            extensionInfo.getExtras().add(new IterativeBoxBlurPostProcessor(3, 4));
        }
        ImageLoaderUtils.loadImageWithDefaults(view, uri, width, height, ResizeMode.CENTER_CROP, null, extensionInfo);
    }

    /**
     * The same ValueSupplier goes to every branch as the completion or error callback, so each
     * route reports through one object.
     */
    public static void loadThumbnail(MediaThumbnailLoader loader, Item item, SimpleDraweeView view) {
        ValueSupplier valueSupplier = new ValueSupplier(3);
        MediaItemWrapper mediaItemWrapper = new MediaItemWrapper(item);
        ResizeOptions imageSize = new ResizeOptions(loader.thumbnailSize, loader.thumbnailSize);
        AppLogger.debug("MediaThumbnailLoader", "size = " + imageSize);
        String str = item.image ? "video" : "image";
        // Anything that is not a video takes the file-path route and returns early.
        if (!mediaItemWrapper.isVideo()) {
            loadImage(mediaItemWrapper.getPath(), view, imageSize, false, valueSupplier);
            return;
        }
        // Below API 29 the content URI goes straight to the image pipeline. From 29 on,
        // ThumbnailEmitter produces the thumbnail off the main thread.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // The start time sits in a mutable LongRef so the controller listener can read it
            // after the asynchronous load.
            Ref.LongRef timestampHolder = new Ref.LongRef();
            timestampHolder.element = System.currentTimeMillis();
            Uri contentUri = mediaItemWrapper.getContentUri();
            AppLogger.debug("MediaThumbnailLoader", "contentUri = " + contentUri);
            try {
                view.getHierarchy().setPlaceholderImage(ColorResolver.getDrawable(com.soltarex.album.R.drawable.capa_album_thumbnail));
                // A video's thumbnail is its preview frame.
                ImageDecodeOptions decodeOptions = new ImageDecodeOptionsBuilder<>().setDecodePreviewFrame(true).build();
                ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(contentUri);
                imageRequestBuilder.setImageDecodeOptions(decodeOptions);
                imageRequestBuilder.setResizeOptions(imageSize);
                ImageRequest request = imageRequestBuilder.build();
                PipelineDraweeControllerBuilder newDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
                // Passing the old controller lets Fresco reuse it instead of allocating a new one
                // where possible.
                newDraweeControllerBuilder.setOldController(view.getController());
                newDraweeControllerBuilder.setImageRequest(request);
                newDraweeControllerBuilder.setControllerListener(new ImageLoadingListener(timestampHolder, valueSupplier));
                view.setController(newDraweeControllerBuilder.build());
            } catch (Exception exception) {
                AppLogger.error("MediaThumbnailLoader", exception.getLocalizedMessage(), exception);
                loadImage(mediaItemWrapper.getPath(), view, imageSize, false, valueSupplier);
            }
        } else {
            System.currentTimeMillis();
            Uri contentUri2 = mediaItemWrapper.getContentUri();
            // The tag is set before subscribing, so the detach listener can compare it against
            // this URI at any point afterwards.
            view.setTag(contentUri2.toString());
            view.setImageDrawable(ColorResolver.getDrawable(com.soltarex.album.R.drawable.capa_album_thumbnail));
            // Thumbnail work runs on an IO dispatcher and results come back on the main thread.
            // The subscription is disposed when the view detaches after its activity is finishing or
            // destroyed, or after the view has been given another URI.
            ObservableSubscribeProxy subscribeProxy = (ObservableSubscribeProxy) Observable.create(new ThumbnailEmitter(imageSize, loader, contentUri2))
                    .subscribeOn(ThreadManager.newIoCoroutineDispatcher())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND));
            // Both handlers get the same view, size, wrapper, label and callback.
            IndexedConsumer indexedConsumer = new IndexedConsumer(new ThumbnailSetter(view, imageSize, loader, mediaItemWrapper, str, valueSupplier, false), 0);
            ThumbnailLoadCallback loadCallback = new ThumbnailLoadCallback(view, imageSize, loader, mediaItemWrapper, str, valueSupplier, false);
            // ScopeProvider.UNBOUND gives AutoDispose no scope end, so disposing this Disposable
            // in the detach listener is the only early stop.
            final Disposable disposable = subscribeProxy.subscribe(indexedConsumer, new TaskConsumer(loadCallback, 0));
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // If the activity is alive and the tag still holds this URI, the subscription
                    // stays and the listener remains for the next detach.
                    if (loader.activity.isFinishing() || loader.activity.isDestroyed() || !contentUri2.toString().equals(v.getTag())) {
                        // The listener removes itself before disposing, so it disposes at most
                        // once.
                        v.removeOnAttachStateChangeListener(this);
                        disposable.dispose();
                    }
                }
            });
        }
    }
}
