package app.share.fetch;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Bridges a bitmap load to a suspended caller by resuming the continuation with either the bitmap
 * or the failure.
 */
public final class BitmapLoadCallback extends BaseBitmapDataSubscriber {
    public final CancellableContinuation<Bitmap> continuation;

    public BitmapLoadCallback(CancellableContinuation<Bitmap> p) {
        this.continuation = p;
    }

    @Override
    protected final void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // A null cause is replaced, so the caller always resumes with a non-null exception.
        Throwable cause = dataSource.getFailureCause();
        if (cause == null) {
            cause = new Exception("Unknown error");
        }
        this.continuation.resumeWith(ResultKt.createFailure(cause));
    }

    @Override
    protected final void onNewResultImpl(Bitmap bitmap) {
        // The bitmap is passed as a plain success value.
        this.continuation.resumeWith(bitmap);
    }
}
