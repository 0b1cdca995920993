/*
 * Single-method callback that receives a loaded Bitmap.
 */
package app.map.api;

import android.graphics.Bitmap;

/**
 * 位图回调接口。
 */
public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
