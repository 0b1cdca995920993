package app.feed.action;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Size;

import hy.a0_2;

import java.io.IOException;

import sx.r;

/**
 * Fields are untyped and cast in d(). They must be an m4.e, a BitmapLoader and a Uri, or a
 * ClassCastException follows.
 */
public final class ThumbnailFetcher implements r {
    public final Object size;

    public final Object loader;
    public final Object uri;

    public ThumbnailFetcher(Object size, Object loader, Object uri) {
        this.size = size;
        this.loader = loader;
        this.uri = uri;
    }

    @Override
    public final void d(a0_2.a_2 emitter) throws IOException {
        m4.e size = (m4.e) this.size;
        BitmapLoader loader = (BitmapLoader) this.loader;
        Uri uri = (Uri) this.uri;
        Size imageSize = new Size(size.a, size.b);
        // Unlike ThumbnailEmitter, there is no activity check, no rescaling and no cache write. An
        // IOException propagates to the caller.
        Bitmap bitmap = androidx.appcompat.widget.a_2.e(loader.context.getContentResolver(), uri, imageSize);
        String uriString = uri.toString();
        emitter.onNext(new kotlin.Pair<>(uriString, bitmap));
    }
}
