package album.thumbnail;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Size;

import kotlin.Pair;

import com.facebook.imagepipeline.common.ResizeOptions;

import rx.emitter.EmitterScope;
import rx.source.EmitterSource;

import java.io.IOException;

/**
 * Each call emits exactly one pair. An IOException propagates to the caller, and nothing is
 * emitted.
 */
public final class ThumbnailEmitter implements EmitterSource {
    public final ResizeOptions resolver;
    public final MediaThumbnailLoader context;

    public final Uri uri;

    public ThumbnailEmitter(ResizeOptions resolver, MediaThumbnailLoader context, Uri uri) {
        this.resolver = resolver;
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final void generateThumbnail(EmitterScope.PagLoadResult emitter) throws IOException {
        Bitmap bitmap = androidx.appcompat.widget.a_2.e(context.activity.getContentResolver(), uri, new Size(resolver.width, resolver.height));
        // Keyed by the uri string so receivers can match it against the view tag.
        emitter.onNext(new Pair<>(uri.toString(), bitmap));
    }
}
