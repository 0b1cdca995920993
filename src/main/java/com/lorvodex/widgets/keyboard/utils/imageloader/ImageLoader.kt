package com.lorvodex.widgets.keyboard.utils.imageloader

import android.content.Context
import com.lorvodex.widgets.XYImageView

/** Loads an image address into an XYImageView; each loader says how (XYImageLoader: Fresco). */
abstract class ImageLoader(val context: Context) {

    fun load(url: String, imageView: XYImageView) {
        loadImage(imageView, url)
    }

    abstract fun loadImage(imageView: XYImageView, str: String)
}
