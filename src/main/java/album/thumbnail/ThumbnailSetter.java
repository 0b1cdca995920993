/*
 * Receives a (key, bitmap) pair and puts the bitmap on the view only if the key still equals the
 * view's tag. Without blur it sets the bitmap directly. With blur it blurs a mutable copy in place
 * and leaves the received bitmap untouched. A recycled bitmap triggers a reload from the item's
 * file path through MediaThumbnailLoader.loadImage.
 */
package album.thumbnail;

import android.graphics.Bitmap;

import app.feed.action.MediaSource;

import kotlin.Pair;
import kotlin.Unit;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.nativecode.NativeBlurFilter;

import kotlin.jvm.functions.Function0;

import com.facebook.imagepipeline.common.ResizeOptions;

import function.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ThumbnailSetter implements Function1 {
    public final SimpleDraweeView view;
    public final boolean isBlur;
    public final MediaThumbnailLoader loader;
    public final Function0 onDone;
    public final MediaSource item;
    public final ResizeOptions size;

    public ThumbnailSetter(SimpleDraweeView view, ResizeOptions size, MediaThumbnailLoader loader, MediaItemWrapper item, String path, Function0 onDone, boolean isBlur) {
        this.view = view;
        this.isBlur = isBlur;
        this.loader = loader;
        this.onDone = onDone;
        this.item = item;
        this.size = size;
    }

    @Override
    public final Object invoke(Object o) {
        Pair pair = (Pair) o;
        // ignore results for a view that has since been bound to another source
        if (Intrinsics.areEqual(pair.getFirst(), view.getTag())) {
            Bitmap bitmap = (Bitmap) pair.getSecond();
            if (!bitmap.isRecycled()) {
                if (!isBlur) {
                    view.setImageBitmap(bitmap);
                    onDone.invoke();
                } else {
                    loader.getClass();

                    Bitmap.Config config = bitmap.getConfig();
                    // getConfig can return null for some bitmap formats; then the blur is skipped
                    // and onDone is not called.
                    if (config != null) {
                        // The mutable copy lets the native filter write in place: three iterations
                        // of a box blur with radius 4.
                        bitmap = bitmap.copy(config, true);
                        NativeBlurFilter.iterativeBoxBlur(bitmap, 3, 4);
                        view.setImageBitmap(bitmap);
                        onDone.invoke();
                    }
                }
            } else {
                String path = item.getPath();
                loader.getClass();
                // A recycled bitmap cannot be drawn, so the image is decoded again from the path
                // with the same size, blur flag and callback.
                MediaThumbnailLoader.loadImage(path, view, size, isBlur, onDone);
            }
        }
        return Unit.INSTANCE;
    }
}
