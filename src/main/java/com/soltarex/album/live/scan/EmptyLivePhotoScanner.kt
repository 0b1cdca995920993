/*
 * Reports no live photo data: getMediaDataList always returns null rather than an empty list.
 */
package com.soltarex.album.live.scan

import android.content.Context
import app.livephoto2.LivePhotoMediaData
import app.livephoto2.LivePhotoMediaDataProvider

class EmptyLivePhotoScanner(context: Context) : LivePhotoMediaDataProvider {

    override fun getMediaDataList(): List<LivePhotoMediaData>? {
        return null
    }

}
