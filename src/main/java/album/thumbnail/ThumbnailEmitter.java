/*
 * ObservableOnSubscribe that, on subscription, asks the content resolver of the loader's activity
 * for a thumbnail of the uri at the requested resize width and height. It emits that thumbnail
 * paired with the uri string, which serves as its key.
 */
package album.thumbnail;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Size;

import kotlin.Pair;

import com.facebook.imagepipeline.common.ResizeOptions;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;

public final class ThumbnailEmitter implements ObservableOnSubscribe<Pair<String, Bitmap>> {
    public final ResizeOptions resolver;
    public final MediaThumbnailLoader context;

    public final Uri uri;

    public ThumbnailEmitter(ResizeOptions resolver, MediaThumbnailLoader context, Uri uri) {
        this.resolver = resolver;
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final void subscribe(ObservableEmitter<Pair<String, Bitmap>> emitter) throws IOException {
        // The media store's own thumbnail (API 29 and up; older versions take the other path).
        Bitmap bitmap = context.activity.getContentResolver().loadThumbnail(uri, new Size(resolver.width, resolver.height), null);
        // The uri string key lets the receiver match the bitmap against a view tag. No onComplete
        // follows, and an IOException from loadThumbnail leaves subscribe, which RxJava's create
        // turns into onError.
        emitter.onNext(new Pair<>(uri.toString(), bitmap));
    }
}
