/*
 * Turns a callback-based bitmap load into a coroutine result. Whichever callback fires resumes the
 * stored continuation, either with the bitmap as a success or with a failure wrapping the cause.
 */
package app.share.fetch;

import android.graphics.Bitmap;

import kotlin.ResultKt;

import kotlinx.coroutines.CancellableContinuation;

import app.image.bitmap.BitmapDataSubscriber;

public final class BitmapLoadCallback extends BitmapDataSubscriber {
    public final CancellableContinuation<Bitmap> continuation;

    public BitmapLoadCallback(CancellableContinuation<Bitmap> p) {
        super(1);
        this.continuation = p;
    }

    @Override
    public final void onFailure(Throwable cause) {
        // A null cause is replaced so the suspended caller always receives a Throwable.
        if (cause == null) {
            cause = new Exception("Unknown error");
        }
        // createFailure wraps the cause as a failed Result, so resumeWith makes the suspension
        // point throw that cause.
        Object failure = ResultKt.createFailure(cause);
        CancellableContinuation<Bitmap> cancellableContinuation = this.continuation;
        cancellableContinuation.resumeWith(failure);
    }

    @Override
    public final void onNewBitmap(Bitmap bitmap) {
        CancellableContinuation<Bitmap> cancellableContinuation = this.continuation;
        // The bitmap is passed as the raw success value of the Result.
        cancellableContinuation.resumeWith(bitmap);
    }
}
