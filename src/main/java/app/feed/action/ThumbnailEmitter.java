/*
 * Produces one thumbnail for MediaThumbnailLoader.loadAboveQ and runs on the shared executor when
 * the observable is subscribed. It asks the activity's content resolver for a thumbnail at the
 * requested size, scales it down if it is still large relative to the screen, and stores it in the
 * cache when there is one. It then emits the URI string paired with the bitmap and completes. A
 * destroyed or finishing activity completes with no item, and errors go to onError unless the
 * subscription is already disposed.
 */
package app.feed.action;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Size;

import androidx.fragment.app.FragmentActivity;

import bitmap.cache.BaseLruCache;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvodex.utils.core.ScreenUtils;

import com.facebook.imagepipeline.common.ResizeOptions;

import io.reactivex.ObservableEmitter;

import java.lang.ref.WeakReference;

import app.log.AppLogger;

import io.reactivex.ObservableOnSubscribe;

public final class ThumbnailEmitter implements ObservableOnSubscribe {
    public final MediaThumbnailLoader loader;
    public final ResizeOptions size;
    public final Uri uri;
    public final SimpleDraweeView view;

    public ThumbnailEmitter(MediaThumbnailLoader mediaThumbnailLoader, ResizeOptions eVar, Uri uri, SimpleDraweeView simpleDraweeView) {
        this.loader = mediaThumbnailLoader;
        this.size = eVar;
        this.uri = uri;
        this.view = simpleDraweeView;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        Bitmap bmp;
        ResizeOptions size = this.size;
        Uri uri = this.uri;
        SimpleDraweeView view = this.view;
        WeakReference weakReference = new WeakReference(this.loader.activity);
        FragmentActivity fragmentActivity = (FragmentActivity) weakReference.get();
        // Completing without an item means that neither the success consumer nor the error
        // consumer runs.
        if (fragmentActivity != null && !fragmentActivity.isDestroyed() && !fragmentActivity.isFinishing()) {
            try {
                Size size2 = new Size(size.width, size.height);
                AppLogger.info("MediaThumbnailLoader", "before contentResolver loadThumbnail, width is " + size2.getWidth() + ", height is " + size2.getHeight());
                // ContentResolver.loadThumbnail exists from API 29, and loadAboveQ is only reached
                // on Q and above. An IOException thrown here lands in the catch below.
                bmp = fragmentActivity.getContentResolver().loadThumbnail(uri, size2, null);
                AppLogger.info("MediaThumbnailLoader", "after contentResolver loadThumbnail, width is " + bmp.getWidth() + ", height is " + bmp.getHeight());
                int min = Math.min(ScreenUtils.getScreenWidth(view.getContext()), ScreenUtils.getScreenHeight(view.getContext()));
                // The limit is half the smaller screen side. On a 1080 x 2340 screen, a thumbnail
                // wider or taller than 540 px is rescaled.
                if (bmp.getWidth() > min / 2 || bmp.getHeight() > min / 2) {
                    AppLogger.info("MediaThumbnailLoader", "resultBtm width or height is not match condition");
                    // Fit the bitmap's aspect ratio into the requested bounds
                    float ratio = ((float) bmp.getWidth()) / ((float) bmp.getHeight());
                    int targetWidth = size.width;
                    int targetHeight = size.height;
                    int scaledHeight = (int) (((float) targetWidth) / ratio);
                    // Keeps the aspect ratio inside the requested box. With 360 x 360 requested, a
                    // 600 x 400 bitmap has ratio 1.5 and gets height 240, so the result is 360 x
                    // 240. A 400 x 600 bitmap gets height 540, which is too tall, so the width
                    // becomes 240 and the result is 240 x 360.
                    if (scaledHeight > targetHeight) {
                        targetWidth = (int) (targetHeight * ratio);
                    } else {
                        targetHeight = scaledHeight;
                    }
                    Bitmap tempBitmap = Bitmap.createScaledBitmap(bmp, targetWidth, targetHeight, true);
                    // The scaled bitmap is used only if it is not recycled; otherwise the original
                    // is kept.
                    if (!tempBitmap.isRecycled()) {
                        AppLogger.info("MediaThumbnailLoader", "create ScaleBitmap fallback, tempBitmap width is " + tempBitmap.getWidth() + ", height is " + tempBitmap.getHeight());
                        bmp = tempBitmap;
                    }
                }
                BaseLruCache baseLruCache = this.loader.cache;
                if (baseLruCache != null) {
                    // The key is the URI string, the same key that load() looks up before starting
                    // this task.
                    baseLruCache.put(uri.toString(), bmp);
                }
                String uriString = uri.toString();
                emitter.onNext(new kotlin.Pair<>(uriString, bmp));
                emitter.onComplete();
            } catch (Throwable error) {
                AppLogger.error("MediaThumbnailLoader", "Failed to create thumbnail", error);
                // After disposal, onError would go to RxJava's global error handler instead of a
                // consumer, so the error is only logged.
                if (!emitter.isDisposed()) {
                    emitter.onError(error);
                    return;
                }
                AppLogger.warn("MediaThumbnailLoader", "emitter already disposed, skip error");
            }
        } else {
            emitter.onComplete();
        }
    }
}
