/*
 * Shows a live photo as a cover image stacked over a SurfaceView that plays the photo's video
 * clip, and handles taps, pans and pinch-zoom on both layers together. A qualifying tap runs
 * play2, which sets the data source, prepares the player, attaches the surface and starts it.
 * onPrepared then fades the cover out, while completion, surface loss and a cancelled gesture all
 * go through stopPlayback, which restores the cover and posts a PlaybackEvent. Single-pointer
 * events pan both views through moveView and return the gesture to the parent when both report an
 * edge. Two-pointer events compute a finger span that drives LivePhotoZoomController, whose
 * callbacks scale both views around the pinch midpoint. State captured at ACTION_DOWN and
 * ACTION_POINTER_DOWN (initialScale, pivotX/Y, initialTranslationX/Y) is read by later move
 * events, and player stays null until initPlayer2 runs.
 */
package com.soltarex.album.live.view

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.media.ExifInterface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.graphics.drawable.toBitmap

import com.google.gson.reflect.TypeToken
import com.soltarex.album.R
import com.soltarex.album.api.data.FileCompat
import com.soltarex.album.live.player.LivePhotoRedPlayerImpl
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.core.ScreenUtils

import app.log.AppLogger
import app.livephoto.LivePhotoDecoder
import livephoto.LivePhotoBean
import app.imageutil.ImageSize
import eventbus.RxBus
import playback.PlaybackEvent
import config3.ConfigHolder
import live.player.LivePhotoPlayer
import live.player.MediaPlayerImpl
import live.player.PlayerCallback

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Arrays
import java.util.Locale

import kotlin.math.abs
import kotlin.math.hypot

class LivePhotoPlayView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attr, defStyle) {
    /**
     * Holds the view returned by inflating with attachToRoot set to true, which is this
     * FrameLayout itself; initView searches it for the two child views.
     */
    private var rootView: View
    /**
     * Most methods dereference this with !!, so initView must have found it before any touch, zoom
     * or playback call reaches them.
     */
    var coverView: ImageView? = null
    /**
     * Stays null if the layout has no such child; setVideoViewFallback re-runs initView on another
     * root in that case.
     */
    var videoView: SurfaceView? = null
    var player: LivePhotoPlayer? = null
    /**
     * Picks both the implementation initPlayer2 builds and the branch setPlayerDataSource takes,
     * so change it before initPlayer2 and keep it unchanged afterwards.
     */
    var playerType = PlayerType.MEDIA_PLAYER
    /**
     * Attached to each player initPlayer2 creates. onError is empty, so an error leaves the cover
     * and video views as they are.
     */
    private val playerListener = object : PlayerCallback {
        override fun onError() {
        }

        override fun onPrepared() {
            AppLogger.info("LivePhotoPlayView", "onPrepared called")
            // The cover is hidden through alpha, not visibility, so it keeps its layout size, and
            // stopPlayback can bring it back by setting alpha to 1.
            val hideCover = Runnable {
                coverView!!.alpha = 0f
            }
            // The runnable is kept in the public coverHideRunnable field, and the cover is hidden
            // 150 ms after onPrepared fires.
            coverHideRunnable = hideCover
            coverView!!.postDelayed(hideCover, 150)
        }

        override fun onComplete() {
            AppLogger.debug("LivePhotoPlayView", "play video complete")
            // Completion restores the cover and resets the player, so the next tap has to go
            // through play2 and set the data source again.
            stopPlayback()
        }
    }

    /**
     * Source of the stream whose bounds calculateImageSize2 decodes; while it is null, that method
     * returns ImageSize(-1, -1, 0).
     */
    var imageSource: LivePhotoDecoder? = null
    /**
     * Supplies the clip's start and end offsets for the MEDIA_PLAYER branch, plus an alternative
     * video path on one manufacturer; when it is null, both offsets are 0.
     */
    var videoSource: LivePhotoBean? = null
    var coverBitmap: Bitmap? = null
    /**
     * The file that play2 plays and that calculateImageSize2 reads EXIF orientation from; play2
     * does nothing while it is null.
     */
    var currentFile: FileCompat? = null
    /**
     * Created in initView. onMultiTouch feeds it every two-pointer event and reads and writes its
     * span and mode fields directly.
     */
    private var scaleGestureDetector2: LivePhotoZoomController? = null
    /**
     * Passed only on the RED_PLAYER path of setPlayerDataSource; the MEDIA_PLAYER path ignores it.
     */
    var looping = false
    /**
     * Main-looper handler, used only to post and cancel longPressRunnable.
     */
    private var handler: Handler
    /**
     * Decides what a tap does in onSingleTouch. "post_preview" calls onTapListener,
     * "album_preview" starts playback, and every other value does nothing.
     */
    var previewType = "album_preview"
    /**
     * Gate checked by play2 and by album taps; setLivePhotoPlayStatus(false) clears it and can
     * stop playback.
     */
    var playable = true
    /**
     * init sets this to 2, so a play2 before surfaceCreated prepares the player but never starts
     * it.
     */
    var surfaceState = 0  // 1: created, 2: destroyed

    /**
     * Passed only to setDataSourcePath on the RED_PLAYER path.
     */
    var useSoftDecoder = true

    /**
     * Read once per instance from ConfigHolder under the "andr_live_cover_backup" key, with true
     * as the default.
     */
    val coverBackupEnabled = ConfigHolder.instance.getValue(
        "andr_live_cover_backup",
        object : TypeToken<Boolean>() {}.type,
        true
    )

    /**
     * Cleared each time the long-press runnable is cancelled; the slop check in ACTION_MOVE runs
     * only while this is false.
     */
    private var longPressPending = false
    private var downRawX = 0F // 触摸点在屏幕坐标系中的原始x
    private var downRawY = 0F // 触摸点在屏幕坐标系中的原始y
    /**
     * View-local position of the previous single-pointer event; each move pans by the difference
     * from it.
     */
    private var lastX = 0F
    private var lastY = 0F
    /**
     * coverView's scaleX captured at ACTION_DOWN. Pinch scales multiply it, so a second pinch
     * continues from the current zoom instead of starting at 1.
     */
    private var initialScale = 1F
    /**
     * resetViewSize2 sets these to half the free space around the centred children. For example, a
     * 1080-wide parent with a 900-wide child gives offsetX 90. onMultiTouch subtracts them to turn
     * the pinch midpoint into child coordinates.
     */
    var offsetX: Int = 0  // 视频x偏移
    var offsetY: Int = 0  // 视频y偏移
    /**
     * Pinch midpoint in child coordinates, set when the second pointer goes down and used as the
     * fixed point for every later scaleView call.
     */
    private var pivotX: Float = 0f
    private var pivotY: Float = 0f
    /**
     * coverView's translation at ACTION_POINTER_DOWN; scaleView adds its computed shift to these
     * values, not to the current translation.
     */
    var initialTranslationX: Float = 0f
    var initialTranslationY: Float = 0f
    /**
     * Tap timing: onSingleTouch counts a release as a tap only when upTime - downTime is below
     * tapTimeout and no drag was seen.
     */
    private var downTime:Long = 0L
    private var upTime:Long = 0L
    /**
     * Set once a move leaves the touchSlop square around the raw down position; cleared on up and
     * cancel.
     */
    private var dragDetected:Boolean = false
    /**
     * Set by every two-pointer event. The next single-pointer move then only re-bases lastX/lastY,
     * instead of panning by the jump from where the pinch left off.
     */
    private var firstMove:Boolean = false
    /**
     * True from any two-pointer event until the next ACTION_DOWN; while set, reaching an edge does
     * not return the gesture to the parent.
     */
    private var multiTouchActive = false
    private val touchSlop: Int = ViewConfiguration.getTouchSlop()
    private val tapTimeout: Long = 300L
    /**
     * Posted 400 ms after ACTION_DOWN and cancelled by up, cancel, a drag or a second pointer. If
     * it runs, the parent may intercept the gesture again.
     */
    private val longPressRunnable = Runnable {
        // 长按,取消事件
        parent.requestDisallowInterceptTouchEvent(false)
    }

    /**
     * Holds the last cover-hiding runnable that onPrepared posted.
     */
    var coverHideRunnable: Runnable? = null

    /**
     * Invoked only for taps while previewType is "post_preview".
     */
    var onTapListener: (() -> Unit)? = null
    /**
     * Called after each zoom change with true when the cover's scaleX is exactly 1.
     */
    var scaleListener: ((Boolean) -> Unit)? = null
    /**
     * MEDIA_PLAYER reads the clip through a file descriptor with start and end offsets; RED_PLAYER
     * is given a path.
     */
    enum class PlayerType {
        MEDIA_PLAYER, RED_PLAYER
    }

    init {
        // The surface counts as destroyed until surfaceCreated runs. handler is assigned last, and
        // nothing in initView reads it.
        surfaceState = 2
        useSoftDecoder = true

        rootView = LayoutInflater.from(context).inflate(R.layout.capa_layout_livephoto_view, this, true)
        initView(rootView)
        handler = Handler(Looper.getMainLooper())
    }

    // Fits the cover and video views to the cover bitmap's aspect ratio
    private fun fitViewsToCover() {
        // Compares the bitmap's aspect ratio with the cover view's and fits the bitmap inside it.
        // Any exception, for instance from a missing drawable, is only printed, and the sizes stay
        // as they were.
        try {
            val width = coverView!!.width
            val height = coverView!!.height
            val viewRatio = width.toFloat() / height
            val bitmap = coverView!!.drawable.toBitmap()
            setWindowColorMode(bitmap)
            val bitmapWidth = bitmap.width
            val bitmapHeight = bitmap.height
            AppLogger.info("LivePhotoPlayView", "setDataSource, bitmapWidth is $bitmapWidth, bitmapHeight is $bitmapHeight")
            // For example, a 1080x1920 view (ratio 0.5625) with a 4000x3000 bitmap (1.333) takes
            // the else branch: 1080 wide and 3000*1080/4000 = 810 high. A narrower bitmap fills
            // the height instead.
            if (bitmapWidth.toFloat() / bitmapHeight < viewRatio) {
                resetViewSize2(bitmapWidth * height / bitmapHeight, height)
            } else {
                resetViewSize2(width, bitmapHeight * width / bitmapWidth)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the colour mode of the current activity's window from the bitmap. If the tracker
     * returns no activity, the safe calls skip every window change.
     */
    fun setWindowColorMode(bitmap: Bitmap?) {
        // Returns before touching the window when the screen shows no wide colour gamut.
        if (!resources.configuration.isScreenWideColorGamut) {
            AppLogger.info("LivePhotoPlayView", "not in UHDR device list, return")
            return
        }
        AppLogger.debug("LivePhotoPlayView", "setWindowColorMode() called with: bitmap = $bitmap")

        val activity: Activity? = XYUtilsCenter.getActivityTracker().getCurrentActivity()
        var window = activity?.window
        AppLogger.info("LivePhotoPlayView", "window is $window")

        // Bitmap.hasGainmap exists only from API 34, so older devices always get the default
        // colour mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            if (bitmap != null && bitmap.hasGainmap()) {
                window?.setColorMode(ActivityInfo.COLOR_MODE_HDR)
                AppLogger.info("LivePhotoPlayView", "setColorMode HDR")
            } else {
                window?.setColorMode(ActivityInfo.COLOR_MODE_DEFAULT)
                AppLogger.info("LivePhotoPlayView", "setColorMode default")
            }
        } else {
            window?.setColorMode(ActivityInfo.COLOR_MODE_DEFAULT)
            AppLogger.info("LivePhotoPlayView", "setColorMode default")
        }
    }

    /**
     * 获取实际图图尺寸
     */
    fun calculateImageSize2(): ImageSize {
        // Decodes only the bounds, rotates them by the EXIF orientation of currentFile, and scales
        // the result to screen width, with a 960-pixel-wide cap when the size is too large.
        AppLogger.debug("LivePhotoPlayView", "calculateImageSize() called")
        // Returns ImageSize(-1, -1, 0) when there is no source or it opens no stream.
        val stream: InputStream = imageSource?.openStream() ?: return ImageSize(-1, -1, 0)
        val r = currentFile
        AppLogger.debug("DecodeUtils", "getImageSize() called with: input = $stream, processRotate = true")
        val options = BitmapFactory.Options()
        // inJustDecodeBounds fills outWidth/outHeight without allocating pixels. use closes the
        // stream afterwards, which is why EXIF is read from a second stream.
        options.inJustDecodeBounds = true
        stream.use {
            BitmapFactory.decodeStream(it, null, options)
        }
        // Without currentFile, or when it opens no stream, the raw bounds are used with rotation
        // 0.
        val exifStream = r?.openInputStream()
        val d_ = if (exifStream != null) {
            val exifInterface = exifStream.use { ExifInterface(it) }
            val degree = try {
                // EXIF orientations 3, 6 and 8 are the pure rotations by 180, 90 and 270 degrees.
                // Mirrored and unknown values give 0, and only an IOException is caught here.
                val orientation = exifInterface.getAttributeInt("Orientation", 1)
                val rotation = when (orientation) {
                    3 -> 180
                    6 -> 90
                    8 -> 270
                    else -> 0
                }
                AppLogger.debug("DecodeUtils", "readPictureDegree() called with: exifInterface = $exifInterface, degree is $rotation")
                rotation
            } catch (e: IOException) {
                AppLogger.error("DecodeUtils", "readPictureDegree meet throwable, e is $e")
                0
            }
            AppLogger.info("DecodeUtils", "getImageSize called, rotationAngle is $degree")
            // For a quarter turn the sides swap; for example, 4000x3000 with orientation 6 becomes
            // 3000x4000.
            val rotated = degree == 90 || degree == 270
            val rotatedWidth = if (rotated) options.outHeight else options.outWidth
            val rotatedHeight = if (rotated) options.outWidth else options.outHeight
            ImageSize(rotatedWidth, rotatedHeight, degree)
        } else {
            ImageSize(options.outWidth, options.outHeight, 0)
        }
        // Height follows the screen width. For example, 3000x4000 on a 1440-wide screen gives
        // 4000*1440/3000 = 1920; since 1440 > 1080, it becomes 1920*960/1440 = 1280 high and 960
        // wide. On a 1080-wide screen it stays 1080x1440.
        var realWidth = ScreenUtils.getScreenWidth(context)
        var realHeight = d_.imageRotatedHeight * realWidth / d_.imageRotatedWidth
        if (realWidth > 1080 || realHeight > 1920) {
            realHeight = realHeight * 960 / realWidth
            realWidth = 960
        }
        AppLogger.debug("LivePhotoPlayView", "calculateImageSize() called\uFF0C" + "realWidth is $realWidth, realHeight is $realHeight, rotation is ${d_.rotationAngle}")
        return ImageSize(realWidth, realHeight, d_.rotationAngle)
    }

    /**
     * 初始化Player
     */
    fun initPlayer2() {
        // Builds a new player of playerType, stores it and attaches playerListener. It must run
        // before play2, because every playback call goes through player?.
        AppLogger.debug("LivePhotoPlayView", "initPlayer() called\uFF0C playerType is $playerType")
        val newPlayer: LivePhotoPlayer = when (playerType) {
            PlayerType.MEDIA_PLAYER -> MediaPlayerImpl()
            PlayerType.RED_PLAYER -> LivePhotoRedPlayerImpl(context)
        }
        player = newPlayer
        newPlayer.setCallback(playerListener)
    }

    /**
     * Called from init and from setVideoViewFallback. It finds both children, tracks surface
     * state, and builds the zoom controller whose callbacks scale both views.
     */
    fun initView(view: View) {
        AppLogger.info("LivePhotoPlayView", "initView called")
        coverView = view.findViewById(R.id.coverView)
        videoView = view.findViewById(R.id.videoView)
        AppLogger.info("LivePhotoPlayView", "videoView is $videoView")
        videoView?.holder?.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                AppLogger.debug("LivePhotoPlayView", "surfaceChanged() called with: holder = $holder, format = $format, width = $width, height = $height")
            }

            override fun surfaceCreated(holder: SurfaceHolder) {
                AppLogger.debug("LivePhotoPlayView", "surfaceCreated() called with: holder = $holder")
                // Only records the state and starts nothing, so a play2 that ran while the surface
                // was gone needs another tap.
                surfaceState = 1
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                AppLogger.debug("LivePhotoPlayView", "surfaceDestroyed() called with: holder = $holder")
                surfaceState = 2
                // Losing the surface stops and resets the player and detaches its display.
                stopPlayback()
            }
        })
        scaleGestureDetector2 = LivePhotoZoomController(view.context, object : LivePhotoZoomController.ZoomCallback {
            override fun onZoomChanged(detector: LivePhotoZoomController) {
                AppLogger.debug("MyScale", " scale: ${detector.computeScale()} ")
                // Scale is relative to the zoom at ACTION_DOWN; for example, initialScale 2 with a
                // controller scale of 1.5 gives 3.
                val v = initialScale * detector.computeScale()
                var scale = v

                // A result more than 0.01 below 1 snaps to 1. One within 0.01 of 1, such as 0.995,
                // is kept and then fails the range check, so the views keep their last scale, as
                // they also do at 10 or above.
                if (abs(v - 1.0f) > 0.01f) {
                    if (v <= 1.0f){
                        scale = 1.0f
                    }
                }
                if (scale >= 1.0F && scale < 10.0F) {
                    scaleView(coverView!!, pivotX, pivotY, scale)
                    videoView?.let {
                        scaleView(it, pivotX, pivotY, scale)
                    }
                }
                val i = coverView!!.scaleX == 1F
                scaleListener?.invoke(i)
            }

            // onMultiTouch calls this when it clears the controller's scaling flag. If the cover
            // is at scale 1, both views animate for 200 ms back to zero translation, removing any
            // pan left over at that scale.
            override fun onZoomStart() {
                if(coverView?.scaleX == 1.0f){
                    val translationXAnim = ObjectAnimator.ofPropertyValuesHolder(  coverView, PropertyValuesHolder.ofFloat("translationX", coverView!!.translationX, 0f),
                        PropertyValuesHolder.ofFloat("translationY", coverView!!.translationY, 0f),
                        PropertyValuesHolder.ofFloat("scaleX", coverView!!.scaleX, 1f),
                        PropertyValuesHolder.ofFloat("scaleY", coverView!!.scaleY, 1f))

                    translationXAnim.duration = 200
                    translationXAnim.interpolator = AccelerateDecelerateInterpolator()
                    translationXAnim.start()

                    // When videoView is null, the property holders fall back to 0 and 1 as start
                    // values.
                    val translationXAnim2 = ObjectAnimator.ofPropertyValuesHolder(  videoView, PropertyValuesHolder.ofFloat("translationX", videoView?.translationX ?: 0f, 0f),
                        PropertyValuesHolder.ofFloat("translationY", videoView?.translationY ?: 0f, 0f),
                        PropertyValuesHolder.ofFloat("scaleX", videoView?.scaleX ?: 1f, 1f),
                        PropertyValuesHolder.ofFloat("scaleY", videoView?.scaleY ?: 1f, 1f))

                    translationXAnim2.duration = 200
                    translationXAnim2.interpolator = AccelerateDecelerateInterpolator()
                    translationXAnim2.start()
                }
            }

            // onMultiTouch stores this result as the controller's scaling flag, so a zoom can
            // begin only when no player exists or it is not playing.
            override fun onZoomEnd(): Boolean {
                val m = player
                return !(m != null && m.isPlaying)
            }
        })
    }

    /**
     * Scales the view and shifts it so that the pivot stays fixed on screen. The local
     * offsetX/offsetY shadow the fields and hold the view's centre.
     */
    private fun scaleView(view: View, x: Float, y: Float, scaleFactor: Float) {
        val oldScaleX = view.scaleX
        // Skips the write when the scale would not change.
        if (Math.abs(scaleFactor - oldScaleX) <= 1.0E-6f)
            return

        // Example: width 1000 (centre 500), initialTranslationX 0, pivot 700, initialScale 1, new
        // scale 2 gives (700-500)*(1-2) = -200. The point 200 px right of centre moves to 400 and
        // then back to 200.
        val mScaledRatio = scaleFactor / initialScale
        val offsetX = (view.width / 2f)
        val offsetY = (view.height / 2f)
        val translationX = (x - (offsetX + initialTranslationX)) * (1 - mScaledRatio)
        val translationY = (y - (offsetY + initialTranslationY)) * (1 - mScaledRatio)
        AppLogger.debug("MyScale", "initTranslationX$initialTranslationX initTranslationY: $initialTranslationY newPivotX: $x" + "newPivotY: $y" + "   oldScaleX: $oldScaleX" + "  mScaledRatio: $mScaledRatio" + "  translationX: $translationX" + "  offsetY: $translationY")
        view.scaleX = scaleFactor
        view.scaleY = scaleFactor
        view.translationX = initialTranslationX + translationX
        view.translationY = initialTranslationY + translationY
    }

    /**
     * 重设View尺寸
     * @param width
     * @param height
     */
    fun resetViewSize2(width: Int, height: Int) {
        // Sets both children's layout size, then records the offsets that centre them in this
        // view.
        AppLogger.debug("LivePhotoPlayView", "resetViewSize() called with: width = $width, height = $height, videoView is $videoView")

        // set video view size
        videoView?.apply {
            val lp = layoutParams as FrameLayout.LayoutParams
            lp.width = width
            lp.height = height
            layoutParams = lp
        }

        // set cover view size
        coverView!!.apply {
            val lp = layoutParams as FrameLayout.LayoutParams
            lp.width = width
            lp.height = height
            layoutParams = lp
        }

        // Before this view has been laid out, the offsets keep their previous values; for example,
        // a 1080x1920 parent with a 1080x810 child gives offsetY 555.
        if (getWidth() == 0 || getHeight() == 0) {
            return
        }

        offsetX = (getWidth() - width) / 2
        offsetY = (getHeight() - height) / 2
    }

    /**
     * 设置Player数据源
     *
     * @param file
     * @param looping
     */
    fun setPlayerDataSource(file: FileCompat, looping: Boolean) {
        // MEDIA_PLAYER needs a FileInputStream for its descriptor, while RED_PLAYER is given
        // file.path directly.
        when (playerType) {
            PlayerType.MEDIA_PLAYER -> {
                AppLogger.info("LivePhotoPlayView", "setPlayerDataSource, playerType is media_player")
                // A stream that is not a FileInputStream, such as one from a content URI, is
                // closed and replaced by opening file.path. If that file does not exist, no source
                // is set, and play2 still calls prepare.
                val input = file.openInputStream()
                // Support content and file
                var videoStream = input as? FileInputStream
                if (videoStream == null) {
                    input?.close()
                    val videoFile = File(file.path)
                    if (videoFile.exists()) {
                        videoStream = FileInputStream(videoFile)
                    } else {
                        return
                    }
                }
                // On this one manufacturer, videoSource.videoPath is preferred when the file
                // exists; the earlier stream is closed before being replaced.
                if (Build.MANUFACTURER.lowercase(Locale.ROOT) == "vivo") {
                    val videoPath = videoSource?.videoPath
                    if (!videoPath.isNullOrEmpty()) {
                        val videoFile = File(videoPath)
                        if (videoFile.exists()) {
                            videoStream.close()
                            videoStream = FileInputStream(videoFile)
                        }
                    }
                }
                // Offsets within the file come from videoSource and default to 0 each.
                val start: Long = videoSource?.video?.start ?: 0L
                val end: Long = videoSource?.video?.end ?: 0L
                // use closes the stream, and with it the descriptor this class opened, as soon as
                // setDataSourceFd returns.
                videoStream.use { player?.setDataSourceFd(it.fd, start, end) }
            }
            PlayerType.RED_PLAYER -> {
                AppLogger.info("LivePhotoPlayView", "setPlayerDataSource, playerType is red_player")
                // The looping parameter reaches a player only on this path.
                player?.setDataSourcePath(context, file.path, useSoftDecoder, looping)
            }
        }
    }

    // Translates the view by (dx, dy) while it still covers the visible bounds;
    // returns true when a horizontal edge of the view is inside or moves inside them
    fun moveView(dx: Float, dy: Float, view: View): Boolean {
        // getLocationOnScreen includes the view's translation and scale, so left/top are the drawn
        // corner, and right/bottom add the scaled size. The bounds are this view's global visible
        // rect.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val localVisibleRect = Rect()
        this.getGlobalVisibleRect(localVisibleRect)
        val left = location[0]
        val top = location[1]
        val right = view.width * view.scaleX + left
        val bottom = view.height * view.scaleY + top
        var result = false
        AppLogger.debug("MyScale", "move location: " + Arrays.toString(location) + "  bounds: " + localVisibleRect + "offsetX: " + dx + "  offsetY: " + dy +
                " left: " + left + " right: " + right + " top: " + top + " bottom: " + bottom
        )
        // A move to the left happens only while the drawn right edge stays at or beyond the
        // visible right; for example, right 1500, bound 1080 and dx -30 give 1470 ≥ 1080, so the
        // view moves.
        if (dx < 0) {
            if (right + dx >= localVisibleRect.right) {
                view.translationX = view.translationX + dx
            }
        } else {
            if (left + dx <= localVisibleRect.left) {
                view.translationX = view.translationX + dx
            }
        }
        if (dy < 0) {
            if (bottom + dy >= localVisibleRect.bottom) {
                view.translationY = view.translationY + dy
            }
        } else {
            if (top + dy <= localVisibleRect.top) {
                view.translationY = view.translationY + dy
            }
        }

        // Check whether the left or right edge of the view is within the screen
        val leftEdge = localVisibleRect.left
        val rightEdge = localVisibleRect.right
        // Only horizontal motion counts. With dx 0 every clause is false, so a purely vertical
        // drag never reports an edge. A view exactly filling the width (left == leftEdge) reports
        // one on any rightward dx.
        if ((left <= leftEdge && left + dx > leftEdge) || (left > leftEdge && dx > 0) || (right >= rightEdge && right + dx < rightEdge) || (right < rightEdge && dx < 0)) {
            result = true
        }

        return result
    }

    /**
     * 播放视频
     */
    fun play2(view: LivePhotoPlayView){
        // Works on the passed view, which onSingleTouch passes as this. It does nothing while that
        // view is playing, is not playable, or has no currentFile. toTime is only logged.
        AppLogger.debug("LivePhotoPlayView", "play() called with: position = -1")
        val playing = view.player?.isPlaying ?: false
        if (!playing && view.playable) {
            val toTime = (-1).toLong()
            AppLogger.info("LivePhotoPlayView", "playVideo called, toTime is $toTime, videoView is ${view.videoView}")
            val file = view.currentFile
            if (file != null) {
                view.videoView?.visibility = View.VISIBLE
                view.setPlayerDataSource(file, view.looping)
                view.player?.prepare()
                AppLogger.info("LivePhotoPlayView", "playVideo surfaceState: ${view.surfaceState}")
                // With no surface, the player is left prepared, the video view stays visible, and
                // start is not called.
                if (view.surfaceState == 2) {
                    AppLogger.error("LivePhotoPlayView", "surfaceState is destroy, return")
                } else {
                    view.player?.setDisplay2(view.videoView)
                    AppLogger.debug("LivePhotoPlayView", "playVideo: toTime: $toTime")
                    view.player?.start()
                }
            }
        }
    }

    /**
     * 停止动图播放
     */
    fun stopPlayback() {
        // The cover comes back right away. After stop, reset and display detach, the video view is
        // hidden in the animation's end action, and only when it was visible.
        coverView!!.alpha = 1f
        coverView!!.visibility = View.VISIBLE // 封面不可见时，显示封面
        AppLogger.debug("LivePhotoPlayView", "stop play live photo video")
        player?.stop()
        player?.reset()
        player?.setDisplay2(null)
        if (videoView?.visibility == View.VISIBLE) {
            videoView?.animate()?.setDuration(250)?.withEndAction {
                coverView!!.animate()?.alpha(1f)
                videoView?.visibility = View.INVISIBLE
            }?.start()
        }
        // Posted on every call, including when nothing was playing.
        RxBus.post(PlaybackEvent(false, true))
    }

    /**
     * Only logs; attaching or detaching starts and stops nothing.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AppLogger.debug("LivePhotoPlayView", "onAttachedToWindow called,")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AppLogger.debug("LivePhotoPlayView", "onDetachedFromWindow called")
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        // Routes one pointer to onSingleTouch and returns its result, and routes two to
        // onMultiTouch. Events with three or more pointers are consumed without any action.
        when (motionEvent.pointerCount) {
            1 -> {
                return onSingleTouch(motionEvent)
            }
            2 -> {
                onMultiTouch(motionEvent)
            }
        }
        return true
    }

    private fun onMultiTouch(motionEvent: MotionEvent){
        //多点触屏
        val masked = motionEvent.actionMasked
        // The pivot is captured only when the second pointer lands. For example, fingers at
        // (300,900) and (700,1100) give midpoint (500,1000), and with offsetY 555 pivotY is 445.
        if (motionEvent.pointerCount == 2) {
            if (masked == MotionEvent.ACTION_POINTER_DOWN) {
                val x = motionEvent.getX(0)
                val y = motionEvent.getY(0)
                val x2 = motionEvent.getX(1)
                val y2 = motionEvent.getY(1)
                pivotX = (x + x2) / 2 - offsetX
                pivotY = (y + y2) / 2 - offsetY
                initialTranslationX = coverView!!.translationX
                initialTranslationY = coverView!!.translationY

            }
        }

        // Every two-pointer event cancels the long press and marks the gesture as multi-touch
        // until the next ACTION_DOWN.
        firstMove = true
        multiTouchActive = true
        handler.removeCallbacks(longPressRunnable)
        longPressPending = false
        val listener2 = scaleGestureDetector2
        if (listener2 != null) {
            val motionEvent2: MotionEvent = motionEvent
            val actionCode = motionEvent2.actionMasked

            if (listener2.gestureEnabled) {
                listener2.gestureDetector.onTouchEvent(motionEvent2)
            }
            val eventPointerCount = motionEvent2.pointerCount
            val isStylusEvent = (motionEvent2.buttonState and MotionEvent.BUTTON_STYLUS_PRIMARY) != 0
            val needMove = listener2.touchMode == 2 && !isStylusEvent
            // The numbered actions are MotionEvent constants: 0 DOWN, 1 UP, 2 MOVE, 3 CANCEL, 5
            // POINTER_DOWN, 6 POINTER_UP.
            val finishGesture = actionCode == 1 || actionCode == 3 || needMove
            val cb = listener2.listener
            // On DOWN or a finishing event, an active zoom calls onZoomStart and clears the
            // controller state. UP, CANCEL and the needMove case return here.
            if (actionCode == 0 || finishGesture) {
                // Previous interactive scale ended
                if (listener2.scaling) {
                    cb.onZoomStart()
                    listener2.scaling = false
                    listener2.scaleFactor = 0f
                    listener2.touchMode = 0
                } else if (listener2.isTouching() && finishGesture) {
                    listener2.scaling = false
                    listener2.scaleFactor = 0f
                    listener2.touchMode = 0
                }
                if (finishGesture) {
                    return
                }
            }
            // Anchored mode (touchMode 2) starts only with fullGestureSupport and the stylus
            // primary button held, while no zoom is active or anchored. It records the start
            // point.
            if (!listener2.scaling && listener2.fullGestureSupport && !listener2.isTouching() && !finishGesture && isStylusEvent) {
                listener2.startX = motionEvent2.x
                listener2.startY = motionEvent2.y
                listener2.touchMode = 2
                listener2.scaleFactor = 0f
            }

            // Events that change the pointer set reset the span baselines below.
            val streamEvent = actionCode == 0 || actionCode == 6 || actionCode == 5 || needMove
            val pointerUp = actionCode == 6
            // A lifting pointer is left out of both sums and out of count; for example, POINTER_UP
            // at index 1 of 2 uses only pointer 0.
            val skipIndex = if (pointerUp) motionEvent2.actionIndex else -1
            val sumX: Float
            val sumY: Float
            val count = if (pointerUp) eventPointerCount - 1 else eventPointerCount
            val isTouching = listener2.isTouching()
            // In anchored mode the focus is the recorded start point, and pinchInward is set when
            // the event lies above it.
            if (isTouching) {
                sumX = listener2.startX
                sumY = listener2.startY
                listener2.pinchInward = motionEvent2.y < sumY
            } else {
                var xSum = 0f
                var ySum = 0f
                for (i in 0 until eventPointerCount) {
                    if (skipIndex == i) continue
                    xSum += motionEvent2.getX(i)
                    ySum += motionEvent2.getY(i)
                }
                sumX = xSum / count
                sumY = ySum / count
            }
            // Span is twice the mean absolute deviation on each axis, combined with hypot. For
            // example, fingers at (300,900) and (700,1100) give devX 200 and devY 100, so span =
            // hypot(400, 200) ≈ 447.2. Anchored mode uses spanY only.
            var devSumX = 0f
            var devSumY = 0f
            for (i in 0 until eventPointerCount) {
                // Skip the pointer going up
                if (skipIndex == i) continue
                devSumX += abs(motionEvent2.getX(i) - sumX)
                devSumY += abs(motionEvent2.getY(i) - sumY)
            }
            val devX = devSumX / count
            val devY = devSumY / count
            val spanX = devX * 2
            val spanY = devY * 2
            var span: Float
            span = if (!listener2.isTouching()) {
                (hypot(spanX.toDouble(), spanY.toDouble()).toFloat())
            } else {
                spanY
            }
            val wasInProgress = listener2.scaling
            val anchored = listener2.isTouching()
            // The controller's maxPointerCount value serves as the minimum span for a free pinch.
            val minSpan = listener2.maxPointerCount
            // An active free pinch ends when the span falls below that minimum or the pointer set
            // changes. scaleFactor keeps the span as the baseline for restarting.
            if (!anchored && listener2.scaling && (span < minSpan || streamEvent)) {
                cb.onZoomStart()
                listener2.scaling = false
                listener2.scaleFactor = span
            }
            if (streamEvent) {
                listener2.currentSpan = span
                listener2.initialSpan = listener2.currentSpan
                listener2.scaleFactor = span
            }
            val spanSlop = listener2.inclinedDistance
            val minimumSpan = if (listener2.isTouching()) spanSlop else minSpan

            // A zoom starts when the span is at least the minimum and either a zoom was active
            // before this event or the span moved more than inclinedDistance from scaleFactor.
            // onZoomEnd decides, so nothing starts while the video plays.
            if (!listener2.scaling && span >= minimumSpan && (wasInProgress || abs(span - listener2.scaleFactor) > spanSlop)) {
                listener2.currentSpan = span
                listener2.initialSpan = listener2.currentSpan
                listener2.scaling = cb.onZoomEnd()
            }

            // On MOVE, an active zoom applies the scale through onZoomChanged. Otherwise
            // initialSpan follows currentSpan, keeping the two equal until a zoom is allowed.
            if (actionCode == 2) {
                listener2.currentSpan = span
                var streamSpanChanged = false
                if (listener2.scaling) {
                    cb.onZoomChanged(listener2)
                } else {
                    streamSpanChanged = true
                }
                if (streamSpanChanged) {
                    listener2.initialSpan = listener2.currentSpan
                }
            }
        }
        return
    }

    private fun onSingleTouch(pointEvent: MotionEvent): Boolean {
        when (pointEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                // Records the time and raw position for tap and slop checks, the local position
                // for panning and the current zoom. It then posts the long press for 400 ms and
                // stops the parent from intercepting.
                downTime = System.currentTimeMillis()
                multiTouchActive = false
                downRawX = pointEvent.rawX
                downRawY = pointEvent.rawY
                lastX = pointEvent.x
                lastY = pointEvent.y
                initialScale = coverView!!.scaleX
                handler.postDelayed(longPressRunnable, 400)
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val currentX = pointEvent.rawX
                val currentY = pointEvent.rawY
                // After a pinch, the first move only re-bases the position.
                if (firstMove){
                    // 第一次滑动，记录当前手指位置
                    lastX = pointEvent.x
                    lastY = pointEvent.y
                    firstMove = false
                } else{
                    val movedX = pointEvent.x - lastX
                    val movedY = pointEvent.y - lastY
                    lastX = pointEvent.x
                    lastY = pointEvent.y

                    // Both views pan by the same delta, each against its own bounds. Only when
                    // both report an edge, with no pinch since ACTION_DOWN, does the parent get
                    // the gesture back and this returns false.
                    val coverAtEdge = moveView(movedX, movedY, coverView!!)
                    val videoAtEdge = moveView(movedX, movedY, videoView!!)
                    if (coverAtEdge
                        && videoAtEdge
                        && !multiTouchActive
                    ) {
                        parent.requestDisallowInterceptTouchEvent(false)
                        AppLogger.info("LivePhotoPlayView", "moveImpl true")
                        return false
                    }
                }

                // Slop is measured in raw coordinates from the down position, so panning the views
                // does not change the distance.
                if (!longPressPending) {
                    // to prevent gesture conflict
                    if (abs(currentX - downRawX) > touchSlop || abs(currentY - downRawY) > touchSlop){
                        handler.removeCallbacks(longPressRunnable)
                        longPressPending = false
                        dragDetected = true // if the move is over the threshold, this is a drag
                        AppLogger.info("LivePhotoPlayView", "mIsDragDetected = true called ")
                    }

                }
            }
            MotionEvent.ACTION_UP -> {
                upTime = System.currentTimeMillis()
                handler.removeCallbacks(longPressRunnable)
                longPressPending = false
                AppLogger.debug(
                    "LivePhotoPlayView", "MotionEvent.ACTION_UP invoke，" + "enableLivePhotoOpt true，" + " mIsDragDetected is " + dragDetected + ", " + "cost is " + (upTime - downTime) + ", tapTimeout is " + tapTimeout
                )
                // For example, a release 250 ms after down without a drag is a tap, while one at
                // 350 ms is ignored.
                if (!dragDetected && upTime  - downTime < tapTimeout){
                    when (previewType) {
                        "post_preview" -> {
                            onTapListener?.invoke()
                        }
                        "slides_post_preview" -> {
                        }
                        "album_preview" -> {
                            // The current playing state is posted before deciding, on every album
                            // tap.
                            RxBus.post(PlaybackEvent(player?.isPlaying ?: false))
                            AppLogger.debug("LivePhotoPlayView", "handlePlayLivePhoto called, type is single_tab")
                            if (!playable) {
                                AppLogger.info("LivePhotoPlayView", "can not play now, status is $playable, hasScale is ${!(coverView!!.scaleX == 1.0f)}")
                            } else {
                                // A tap during playback does nothing; otherwise play2 starts
                                // playback.
                                val play_ = player
                                if (play_ != null && play_.isPlaying) {
                                    AppLogger.debug("LivePhotoPlayView", "handlePlayLivePhoto called, playing now")
                                } else {
                                    play2(this)
                                }
                            }
                        }
                        else -> {}
                    }
                }

                AppLogger.debug("LivePhotoPlayView", "set mIsDragDetected false")
                // Every release clears the drag and lets the parent intercept again, whether or
                // not it was a tap.
                dragDetected = false
                parent.requestDisallowInterceptTouchEvent(false)
            }
            // Unlike UP, a cancel also stops playback.
            MotionEvent.ACTION_CANCEL -> {
                AppLogger.debug("LivePhotoPlayView", "MotionEvent.ACTION_CANCEL invoke")
                handler.removeCallbacks(longPressRunnable)
                longPressPending = false
                dragDetected = false
                parent.requestDisallowInterceptTouchEvent(false)
                AppLogger.debug("LivePhotoPlayView", "stop video by pointer up")
                stopPlayback()
            }
        }
        return true
    }

    /**
     * On false, playback is stopped when there is no player or it is playing; only an idle,
     * existing player is left alone.
     */
    fun setLivePhotoPlayStatus(canPlay: Boolean) {
        AppLogger.debug("LivePhotoPlayView", "setLivePhotoPlayStatus() called with: canPlay = $canPlay")
        playable = canPlay
        if (!playable) {
            AppLogger.debug("LivePhotoPlayView", "stop() called")
            val play_ = player
            if (!(play_ != null && !play_.isPlaying)) {
                stopPlayback()
            }
        }
    }

    /**
     * Re-runs initView on the given root only while videoView is null; in that case the root must
     * not be null. This also builds a new zoom controller and registers a new surface callback.
     */
    fun setVideoViewFallback(itemRootView: View?) {
        if(videoView == null){
            AppLogger.info("LivePhotoPlayView", "videoView is null , setVideoFallback called")
            initView(itemRootView!!)
        }
    }

    companion object {
        const val TAG_INDEX = 0
    }
}
