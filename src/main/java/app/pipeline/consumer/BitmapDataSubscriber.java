package app.pipeline.consumer;

import android.graphics.Bitmap;

import datasource.BaseDataSubscriber;
import datasource.DataSource;

import image.closeableref.CloseableReference;
import image.decoded.BitmapImage;
import image.decoded.DecodeResult;

public abstract class BitmapDataSubscriber extends BaseDataSubscriber<CloseableReference<DecodeResult>> {
    public abstract void onNewBitmap(Bitmap bitmap);

    @Override
    public final void onNewResultImpl(DataSource<CloseableReference<DecodeResult>> dataSource) {
        // Intermediate results are ignored, and only a finished source is read.
        if (!dataSource.isFinished()) {
            return;
        }
        CloseableReference<DecodeResult> ref = dataSource.getResult();
        Bitmap bm = null;
        // A null reference or a non-bitmap image reaches onNewBitmap as null.
        if (ref != null && ref.get() instanceof BitmapImage) {
            bm = ((BitmapImage) ref.get()).getBitmap();
        }
        // The bitmap belongs to ref, which is closed even if onNewBitmap throws, so copy the
        // bitmap to keep it after the call returns.
        try {
            onNewBitmap(bm);
        } finally {
            CloseableReference.closeSafely(ref);
        }
    }
}
