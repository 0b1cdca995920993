package app.feed.action;

import android.graphics.Bitmap;

import fz.m;

import app.image2.BitmapDataSubscriber;

import function.Function1;

public final class BitmapLoadCallback extends BitmapDataSubscriber {
    public final Function1<Bitmap, m> onSuccess;
    public final Function1<Throwable, m> onFailure;

    public BitmapLoadCallback(Function1<? super Bitmap, m> onSuccess, Function1<? super Throwable, m> onFailure) {
        this.onSuccess = (Function1<Bitmap, m>) onSuccess;
        this.onFailure = (Function1<Throwable, m>) onFailure;
    }

    @Override
    public final void onFailure(Throwable th3) {
        this.onFailure.invoke(th3);
    }

    @Override
    public final void onBitmap(Bitmap bitmap) {
        // Bitmaps without a config are dropped, and neither callback fires.
        Bitmap.Config config = bitmap.getConfig();
        if (config == null) {
            return;
        }
        // The receiver gets its own immutable copy, not the pipeline's bitmap.
        this.onSuccess.invoke(bitmap.copy(config, false));
    }
}
