/*
 * An LruCache of bitmaps whose budget and entry sizes are both counted in kilobytes.
 */
package com.soltarex.widgets.collage.adapter

import android.graphics.Bitmap
import android.util.LruCache

class BitmapCache(maxSizeKb: Int) : LruCache<String, Bitmap>(maxSizeKb) {
    override fun sizeOf(key: String, value: Bitmap): Int {
        return value.byteCount / 1024
    }
}
