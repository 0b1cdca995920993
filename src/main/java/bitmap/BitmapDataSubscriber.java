/*
 * Shows the final image of a Fresco fetch: once the data source finishes, its decoded bitmap is
 * copied into the ImageView, and the result reference and source are closed whether or not a
 * bitmap was set. A failed fetch only closes the source.
 */
package bitmap;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;

/** Puts the decoded bitmap of a Fresco fetch into the image view, then closes the fetch. */
public final class BitmapDataSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
    public final DataSource<CloseableReference<CloseableImage>> dataSource;
    public final ImageView imageView;

    public BitmapDataSubscriber(DataSource<CloseableReference<CloseableImage>> dataSource, ImageView imageView) {
        this.dataSource = dataSource;
        this.imageView = imageView;
    }

    @Override
    protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> source) {
        // Intermediate results are ignored; only the finished one is used and closed.
        if (!source.isFinished()) {
            return;
        }
        CloseableReference<CloseableImage> result = source.getResult();
        try {
            if (result != null && result.get() instanceof CloseableBitmap) {
                Bitmap bitmap = ((CloseableBitmap) result.get()).getUnderlyingBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    // The bitmap is copied because closing the reference below may return the
                    // underlying bitmap to Fresco's pool.
                    imageView.setImageBitmap(Bitmap.createBitmap(bitmap));
                }
            }
        } finally {
            // closeSafely takes null, so source.close() still runs when there is no result.
            CloseableReference.closeSafely(result);
            source.close();
        }
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
        source.close();
    }
}
