/*
 * Loads a thumbnail for a content URI at the requested size through the loader's content resolver,
 * then emits it paired with the URI string.
 */
package app.feed.action;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Size;

import com.facebook.imagepipeline.common.ResizeOptions;

import io.reactivex.ObservableEmitter;

import java.io.IOException;

import io.reactivex.ObservableOnSubscribe;

/**
 * Fields are untyped and cast in d(). They must be a ResizeOptions, a BitmapLoader and a Uri, or a
 * ClassCastException follows.
 */
public final class ThumbnailFetcher implements ObservableOnSubscribe {
    public final Object size;

    public final Object loader;
    public final Object uri;

    public ThumbnailFetcher(Object size, Object loader, Object uri) {
        this.size = size;
        this.loader = loader;
        this.uri = uri;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) throws IOException {
        ResizeOptions size = (ResizeOptions) this.size;
        BitmapLoader loader = (BitmapLoader) this.loader;
        Uri uri = (Uri) this.uri;
        Size imageSize = new Size(size.width, size.height);
        // Needs API 29. An IOException thrown here leaves subscribe, and Observable.create passes
        // it to the observer's onError.
        Bitmap bitmap = loader.context.getContentResolver().loadThumbnail(uri, imageSize, null);
        String uriString = uri.toString();
        emitter.onNext(new kotlin.Pair<>(uriString, bitmap));
    }
}
