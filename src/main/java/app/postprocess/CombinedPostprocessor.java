/*
 * Chains Fresco postprocessors: process threads one bitmap through every step and frees each
 * intermediate result, and the name and cache key combine the steps' own in list order. Each list
 * item is cast to Postprocessor only when used.
 */
package app.postprocess;

import android.graphics.Bitmap;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.MultiCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.Postprocessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Several postprocessors of one image load (ImageExtensionInfo.extras) run as one: each works on
 * the previous one's output, in list order. The result is cached only when every step can be.
 */
public final class CombinedPostprocessor implements Postprocessor {
    public final List<?> postprocessors;

    public CombinedPostprocessor(List<?> postprocessors) {
        this.postprocessors = postprocessors;
    }

    @Override
    public CloseableReference<Bitmap> process(Bitmap source, PlatformBitmapFactory bitmapFactory) {
        CloseableReference<Bitmap> current = null;
        for (Object item : postprocessors) {
            Bitmap input = current != null ? current.get() : source;
            CloseableReference<Bitmap> next = ((Postprocessor) item).process(input, bitmapFactory);
            // The previous result is closed only after the next step has returned, because that
            // step read its bitmap; closeSafely accepts the null of the first pass.
            CloseableReference.closeSafely(current);
            current = next;
        }
        // An empty list returns a new bitmap that the factory makes from the source, not the
        // source itself.
        return current != null ? current : bitmapFactory.createBitmap(source);
    }

    @Override
    public String getName() {
        StringBuilder name = new StringBuilder("CombinedPostprocessor");
        // Steps named A and B give CombinedPostprocessor_A_B.
        for (Object item : postprocessors) {
            name.append('_').append(((Postprocessor) item).getName());
        }
        return name.toString();
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        // Keys keep list order, so the same steps in another order make a different key.
        List<CacheKey> keys = new ArrayList<>();
        for (Object item : postprocessors) {
            CacheKey key = ((Postprocessor) item).getPostprocessorCacheKey();
            if (key == null) {
                return null;
            }
            keys.add(key);
        }
        return new MultiCacheKey(keys);
    }
}
