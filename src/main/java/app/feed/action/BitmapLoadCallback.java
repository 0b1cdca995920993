/*
 * Adapts bitmap subscriber callbacks to two Kotlin functions: errors pass straight to onFailure,
 * and each delivered bitmap is handed to onSuccess as an immutable copy with the same config.
 */
package app.feed.action;

import android.graphics.Bitmap;

import kotlin.Unit;

import app.image2.BitmapDataSubscriber;

import kotlin.jvm.functions.Function1;

public final class BitmapLoadCallback extends BitmapDataSubscriber {
    public final Function1<Bitmap, Unit> onSuccess;
    public final Function1<Throwable, Unit> onFailure;

    public BitmapLoadCallback(Function1<? super Bitmap, Unit> onSuccess, Function1<? super Throwable, Unit> onFailure) {
        // Unchecked casts drop the wildcard bounds; invoke is only ever passed a Bitmap or a
        // Throwable.
        this.onSuccess = (Function1<Bitmap, Unit>) onSuccess;
        this.onFailure = (Function1<Throwable, Unit>) onFailure;
    }

    @Override
    public final void onFailure(Throwable error) {
        this.onFailure.invoke(error);
    }

    @Override
    public final void onBitmap(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig();
        // A bitmap whose config is null is dropped here, and neither callback runs for it.
        if (config == null) {
            return;
        }
        this.onSuccess.invoke(bitmap.copy(config, false));
    }
}
