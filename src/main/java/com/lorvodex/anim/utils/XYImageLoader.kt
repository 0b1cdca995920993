/*
 * A process-wide ImageLoader, built lazily on the application context, that fetches images through
 * Fresco and hands the decoded result to a BitmapDataSubscriber for the target view.
 */
package com.lorvodex.anim.utils

import android.content.Context
import android.net.Uri
import bitmap.BitmapDataSubscriber
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.widgets.XYImageView
import com.lorvodex.widgets.keyboard.utils.imageloader.ImageLoader
import com.facebook.common.executors.CallerThreadExecutor

class XYImageLoader(context: Context) : ImageLoader(context) {

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { XYImageLoader(XYUtilsCenter.getApplication()) }
    }

    override fun loadImage(imageView: XYImageView, str: String) {
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(str)).build()
        val dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null)
        // CallerThreadExecutor runs subscriber callbacks directly on whichever thread delivers the
        // result, without hopping to the main thread.
        dataSource.subscribe(BitmapDataSubscriber(dataSource, imageView), CallerThreadExecutor.getInstance())
    }

}
