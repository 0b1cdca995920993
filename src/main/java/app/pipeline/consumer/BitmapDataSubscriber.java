/*
 * Subscriber that waits for a finished data source and extracts the underlying Bitmap when the
 * result is a CloseableBitmap. It passes that bitmap to onNewBitmap, then closes the reference.
 */
package app.pipeline.consumer;

import android.graphics.Bitmap;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;

public abstract class BitmapDataSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
    public abstract void onNewBitmap(Bitmap bitmap);

    @Override
    public final void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // Intermediate results are skipped; only the finished result is handled.
        if (!dataSource.isFinished()) {
            return;
        }
        CloseableReference<CloseableImage> ref = dataSource.getResult();
        Bitmap bm = null;
        // A missing result or an image that is not a bitmap gives null, so onNewBitmap must accept
        // null.
        if (ref != null && ref.get() instanceof CloseableBitmap) {
            bm = ((CloseableBitmap) ref.get()).getUnderlyingBitmap();
        }
        try {
            onNewBitmap(bm);
        } finally {
            // Runs even if onNewBitmap throws; after this the bitmap may be released, so
            // subclasses must copy it to keep it.
            CloseableReference.closeSafely(ref);
        }
    }
}
