/*
 * Loads a live photo into a LivePhotoPlayView along one of two paths. The file is decoded and the
 * image source and decoded bean are stored on the view. When the bean has a video path and its
 * video starts at 0, the video is probed for HDR (BT.2020 primaries with PQ or HLG transfer),
 * RED_PLAYER is set up, the file is shown as the cover by URI, and the player is prepared on the
 * video. Otherwise MEDIA_PLAYER is used, and a cover bitmap is decoded, rotated if needed, and
 * shown. onCoverReady is invoked only on that second path.
 */
package com.soltarex.album.live.view

import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.view.View
import com.soltarex.album.api.data.FileCompat
import app.livephoto.ResCacheLivePhotoDecoder
import com.lorvodex.library.videoedit.media.XavAVFileInfo
import com.lorvodex.library.videoedit.utils.XavAVFileInfoUtil
import app.imageutil.ImageDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log.AppLogger

/**
 * Decoding, HDR probing and bitmap work run on the caller's dispatcher; only the view updates move
 * to Dispatchers.Main.
 */
suspend fun setDataSource(view: LivePhotoPlayView, fileCompat: FileCompat, onCoverReady: (() -> Unit)?) {
    AppLogger.debug("LivePhotoPlayView", "setDataSource() called, fileCompat is $fileCompat")
    // The merged chooser of a file's live photo decoder (e6_2.e), written in place: the maker
    // decoders are out of the build, so the generic one over LivePhotoHelper reads the file.
    val imageSource = ResCacheLivePhotoDecoder(fileCompat)
    view.imageSource = imageSource
    val livePhotoBean = imageSource.decode2()
    view.videoSource = livePhotoBean

    val coverPath = livePhotoBean?.videoPath
    // Both checks must hold: a null or empty path, or a video start other than exactly 0L, falls
    // through to the bitmap path.
    if (!coverPath.isNullOrEmpty() && view.videoSource?.video?.start == 0L) {
        // A null file info or any thrown error counts as not HDR.
        val isHdrVideo = try {
            val avFileInfo = XavAVFileInfoUtil.getAVFileInfoFromFile(coverPath)
            if (avFileInfo == null) {
                false
            } else {
                val result = avFileInfo.colorPrimaries == XavAVFileInfo.ColorPrimaries.EXavCOL_PRI_BT2020
                        && avFileInfo.transferCharacteristic in listOf(
                    XavAVFileInfo.TransferCharacteristic.EXavCOL_TRC_SMPTE2084,
                    XavAVFileInfo.TransferCharacteristic.EXavCOL_TRC_ARIB_STD_B67
                )
                AppLogger.info("MediaUtil", "isHdrVideo, result is $result")
                result
            }
        } catch (e: Throwable) {
            false
        }

        // looping carries the HDR flag here; it is read back on the main thread and written again
        // unchanged.
        view.looping = isHdrVideo

        withContext(Dispatchers.Main) {
            val path = fileCompat.path
            val isHdr = view.looping
            AppLogger.debug("LivePhotoPlayView", "setDataSource() called with: videoPath = $coverPath, coverPath = $path, scene = album_preview, isHdr = $isHdr")
            view.previewType = "album_preview"
            view.playerType = LivePhotoPlayView.PlayerType.RED_PLAYER
            view.looping = isHdr
            // The player is set up with the chosen type before its data source is set below.
            view.initPlayer2()

            // currentFile now points at the video, while the cover below is loaded from the
            // original file path.
            view.currentFile = FileCompat(coverPath)
            // Show the cover image while the video player is prepared
            val uri = Uri.parse("file://$path")
            AppLogger.debug("LivePhotoPlayView", "showCover() called with: uri = $uri")
            view.coverView!!.visibility = View.VISIBLE
            view.videoView?.visibility = View.INVISIBLE
            view.coverView!!.setImageURI(uri)
            // Runs after the cover view's queued work and hides the video view once more.
            view.coverView!!.post {
                view.videoView?.visibility = View.INVISIBLE
            }

            view.currentFile?.let {
                view.setPlayerDataSource(it, isHdr)
                // If player is null, prepare is skipped without error.
                view.player?.prepare()
            }
        }
        AppLogger.info("LivePhotoPlayView", "videoPath is not empty, use red_player, return")
        return
    }

    view.playerType = LivePhotoPlayView.PlayerType.MEDIA_PLAYER
    view.initPlayer2()

    view.currentFile = fileCompat
    AppLogger.debug("LivePhotoPlayView", "setDataSource, livePhotoBean is :$livePhotoBean")

    // The image source's stream is tried first; only if that is null and coverBackupEnabled is
    // true is the file itself opened. If neither yields a stream, originBitmap is null. use closes
    // the stream after decoding.
    val originBitmap = (view.imageSource?.openStream()
        ?: if (view.coverBackupEnabled) fileCompat.openInputStream() else null)?.use { stream ->
        val imageSize = view.calculateImageSize2()
        val rotation = imageSize.rotationAngle
        var width = imageSize.imageRotatedWidth
        var height = imageSize.imageRotatedHeight
        // Fall back to a default size when the image size is unknown
        if (width <= 0 || height <= 0) {
            // For example, an unknown size of 0 x 0 is decoded as a 960 x 1280 thumbnail.
            width = 960
            height = 1280
        }
        AppLogger.info("LivePhotoPlayView", "after calculateImageSize, width is $width, height is $height, rotation is $rotation")
        var bitmap = ImageDecoder.decodeThumbnail(stream, width, height)
        AppLogger.info("LivePhotoPlayView", "decodeCoverBitmap, originBitmap is $bitmap, width is ${bitmap?.width}, height is ${bitmap?.height}")
        // For example, with rotation 90 a 960 x 1280 bitmap becomes 1280 x 960; the unrotated
        // bitmap is recycled once the copy exists.
        if (bitmap != null && rotation != 0) {
            AppLogger.debug("LivePhotoPlayView", "samsung livePhoto bitmap need rotate")
            val matrix = Matrix()
            matrix.postRotate(rotation.toFloat())
            val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            bitmap.recycle()
            bitmap = rotatedBitmap
        }
        bitmap
    }
    view.coverBitmap = originBitmap

    withContext(Dispatchers.Main) {
        // The window color mode is set from the cover before the cover is shown.
        view.setWindowColorMode(view.coverBitmap)
        val coverBitmap = view.coverBitmap
        AppLogger.info("LivePhotoPlayView", "showCover, bitmap is $coverBitmap, width is ${coverBitmap?.width ?: 0}, height is ${coverBitmap?.height ?: 0}")
        view.coverView!!.visibility = View.VISIBLE
        view.videoView?.visibility = View.INVISIBLE
        // With a null bitmap the cover view stays visible with its previous content, and
        // onCoverReady is still invoked.
        if (coverBitmap != null) {
            view.coverView!!.setImageBitmap(coverBitmap)
        }
        onCoverReady?.invoke()
    }
}
