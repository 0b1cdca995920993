/*
 * Acts as this maker's live photo provider but finds nothing. getMediaDataList logs the size of
 * livePhotoList, which nothing here fills, and returns a new empty list.
 */
package com.soltarex.album.live.scan

import android.content.Context
import app.livephoto2.LivePhotoMediaData
import app.livephoto2.LivePhotoMediaDataProvider
import app.log.AppLogger
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

class HuaweiLivePhotoScanner(context: Context) : LivePhotoMediaDataProvider {

    val livePhotoList = CopyOnWriteArrayList<LivePhotoMediaData>()

    init {
        CopyOnWriteArrayList<LivePhotoMediaData>()
    }

    override fun getMediaDataList(): List<LivePhotoMediaData> {
        AppLogger.debug("HuaweiLivePhotoScanner", "getAllLivePhotos() called, livePhotoList.size is ${livePhotoList.size}")
        // 返回一个空的列表
        return ArrayList()
    }

}
