/*
 * Holds the settings for querying images and videos in the external MediaStore files table: the
 * content URI, the column projection and the media-type selection arguments. The projection is
 * picked once per instance from the running API level. The three type arrays hold the numeric
 * media-type constants as strings, the form that query selection arguments take.
 */
package com.soltarex.album.dataloader.main

import android.content.Context
import android.os.Build
import android.provider.MediaStore

class MediaLoader(val context: Context) {

    val contentUri = MediaStore.Files.getContentUri("external")

    /**
     * On Android 11 (R) and later the projection adds IS_FAVORITE; otherwise the columns are the
     * same and in the same order, so any column index after HEIGHT is one higher on R and later.
     */
    val projection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.IS_FAVORITE,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.DATE_TAKEN,
            MediaStore.MediaColumns.ORIENTATION,
        )
    } else {
        arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.DATE_TAKEN,
            MediaStore.MediaColumns.ORIENTATION,
        )
    }

    /**
     * Both image and video types, for a selection that matches either kind.
     */
    val mediaTypes = arrayOf("${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE}", "${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}")
    val imageMediaType = arrayOf("${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE}")
    val videoMediaType = arrayOf("${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}")

}
