/*
 * Shows a picture either as a segmentation result or in a crop screen, behind a spinning loading
 * indicator. onCreate reads the intent extras and starts the spinner. A non-empty uriStr is loaded
 * by Glide into a SegmentationTarget; otherwise processImage runs. processImage either loads the
 * media into an AutoCropTarget or hides the spinner and inflates the crop layer. The result and
 * crop layers come from ViewStubs and are inflated at most once each. In the crop layer, cropImage
 * uses the PhotoView's zoom and pan and the RectMaskView's square to cut a square from the decoded
 * source bitmap.
 */
package com.soltarex.album.uidepend.imagesegment

import segment.AutoCropTarget
import segment.SegmentationTarget

import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.soltarex.album.R
import com.soltarex.album.api.data.FileCompat
import com.soltarex.album.preview.view.PhotoView

import logging.LogPrinter

import app.ui.anim.MediaUtils

import kotlin.math.max
import kotlin.math.min

/**
 * 图片分割预览页面
 * <p>
 * intent string uriStr
 * intent string imagePath
 * intent long mediaId
 * intent boolean autoCrop
 */
class ImageSegmentPreviewActivity : AppCompatActivity() {

    companion object {
        const val defaultValue = 0
    }

    /**
     * Filled from the intent extras in onCreate; an empty string or a zero id means the extra was
     * absent.
     */
    private var uriStr: String = ""
    private var imagePath: String = ""
    private var mediaId: Long = 0L
    private var autoCrop: Boolean = false
    private var showPreview: Boolean = true

    /**
     * Square cut by cropImage; this activity recycles it in onDestroy.
     */
    private var bitmap: Bitmap? = null

    // ── Loading 层 ──────────────────────────────────────────────────────────────
    private lateinit var loadingContainer: FrameLayout
    private lateinit var loadingAnim: ImageView

    // ── 分割结果层（ViewStub 懒加载）────────────────────────────────────────────
    private var resultInflated = false
    private var resultImageView: ImageView? = null
    private var resultCancelButton: TextView? = null
    private var resultSaveButton: TextView? = null
    /**
     * Overwritten on every showSegmentResult call, even when the layer is already showing.
     */
    private var segmentResultPath: String? = null

    // ── 裁剪层（ViewStub 懒加载）───────────────────────────────────────────────
    private var cropInflated = false
    private var cropPhotoView: PhotoView? = null
    private var cropCloseButton: ImageView? = null
    private var cropConfirmButton: Button? = null
    private var rectMaskView: RectMaskView? = null
    /**
     * Keeps the layout listener in loadImageForCrop from resetting the zoom on later layout
     * passes.
     */
    private var cropScaleApplied = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Content is laid out behind the status and navigation bars, and both bars are made
        // transparent before the layout is set.
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            )
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        window.navigationBarColor = android.graphics.Color.TRANSPARENT

        setContentView(R.layout.activity_image_segment_preview)

        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            )

        // ── 读取 Extra ──
        uriStr = intent.getStringExtra("extra_uri_str") ?: ""
        imagePath = intent.getStringExtra("extra_image_path") ?: ""
        mediaId = intent.getLongExtra("extra_media_id", 0L)
        // The extra defaults to true, so a missing flag means auto-crop although the field starts
        // false.
        autoCrop = intent.getBooleanExtra("extra_auto_crop", true)
        showPreview = intent.getBooleanExtra("extra_show_preview", true)

        // ── 初始化 Loading ──
        loadingContainer = findViewById<FrameLayout>(R.id.loading_container)
        loadingAnim = findViewById<ImageView>(R.id.loading_anim)

        // ── 启动旋转动画 ──
        val rotateAnim = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            // The animation pivots on the view's own centre and makes one linear turn per second,
            // repeating until hideLoading or onDestroy clears it.
            duration = 1000
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        }
        loadingAnim.startAnimation(rotateAnim)

        // ── 判断分支 ──
        if (uriStr.isEmpty()) {
            // With no uri, the flow goes straight to processImage and does not use the
            // segmentation target.
            LogPrinter.error(
                "ImageSegmentPreviewActivity",
                "startSegmentation(), uriStr is empty"
            )
            processImage()
        } else {
            // uriStr 不为空，尝试解析并加载
            Glide.with(this@ImageSegmentPreviewActivity).asBitmap()
                .load(Uri.parse(uriStr))
                .into(SegmentationTarget(this@ImageSegmentPreviewActivity))
        }
    }

    /**
     * In the auto-crop branch the spinner stays visible while Glide loads into the target. An
     * empty path closes the screen with no toast.
     */
    fun processImage() {
        if (autoCrop) {
            if (imagePath.isEmpty()) {
                LogPrinter.error(
                    "ImageSegmentPreviewActivity",
                    "autoCropAndSend(), imagePath is empty"
                )
                hideLoading()
                finish()
                return
            }
            // With no positive media id, this falls back to the uri built from imagePath.
            val uri = if (mediaId > 0) {
                // A positive media id selects the Video or Images collection by the path's type,
                // and the id is appended to it.
                if (MediaUtils.isVideo(imagePath)) {
                    ContentUris.withAppendedId(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId
                    )
                } else {
                    ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId
                    )
                }
            } else {
                null
            } ?: FileCompat(imagePath, Uri.EMPTY).getUsefulUri()

            Glide.with(this@ImageSegmentPreviewActivity).asBitmap()
                .load(uri)
                .into(AutoCropTarget(this@ImageSegmentPreviewActivity))
        } else {
            hideLoading()
            loadImageForCrop()
        }
    }

    /**
     * Stops the infinite rotation before hiding its container, so a GONE view is not left
     * animating.
     */
    private fun hideLoading() {
        loadingAnim.clearAnimation()
        loadingContainer.visibility = View.GONE
    }

    private fun loadImageForCrop() {
        // Guards against inflating the ViewStub twice, since the stub is gone from the hierarchy
        // after the first inflate.
        if (cropInflated) return
        cropInflated = true
        findViewById<ViewStub>(R.id.stub_crop).inflate()

        cropPhotoView = findViewById(R.id.photo_view)
        cropCloseButton = findViewById(R.id.btn_close)
        cropConfirmButton = findViewById(R.id.btn_confirm)
        rectMaskView = findViewById(R.id.rect_mask_view)

        // Users can zoom to at most five times, and animated zoom steps last 200 ms.
        cropPhotoView?.maximumScale = 5f
        cropPhotoView?.setZoomTransitionDuration(200)

        rectMaskView?.setMaskColor(Color.parseColor("#B3000000"))
        rectMaskView?.setShowBorder(true)
        rectMaskView?.setBorderColor(Color.parseColor("#66FFFFFF"))
        rectMaskView?.setBorderWidth(1f)

        // The buttons are wired before the path check, so the close button works even while finish
        // is pending.
        cropCloseButton?.setOnClickListener { finish() }
        cropConfirmButton?.setOnClickListener { cropImage() }

        if (imagePath.isEmpty()) {
            LogPrinter.error(
                "ImageSegmentPreviewActivity",
                "loadImageForCrop(), imagePath is empty"
            )
            // This branch, unlike processImage's auto-crop check, tells the user before closing.
            Toast.makeText(this, "图片处理失败，请重新选择图片", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        val uri = if (mediaId > 0) {
            if (MediaUtils.isVideo(imagePath)) {
                ContentUris.withAppendedId(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId
                )
            } else {
                ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId
                )
            }
        } else {
            null
        }
        // Uri.EMPTY is passed when there is no positive media id.
        val targetUri = FileCompat(imagePath, uri ?: Uri.EMPTY)

        cropPhotoView?.setImageURI(targetUri.getUsefulUri())

        // This waits for layout so the view size and drawable are known. It stays registered, but
        // the scale is applied only once.
        cropPhotoView?.viewTreeObserver?.addOnGlobalLayoutListener {
            if (cropScaleApplied) return@addOnGlobalLayoutListener
            val drawable = cropPhotoView?.drawable ?: return@addOnGlobalLayoutListener
            val photoW = cropPhotoView?.width ?: return@addOnGlobalLayoutListener
            val photoH = cropPhotoView?.height ?: return@addOnGlobalLayoutListener
            val imageW = drawable.intrinsicWidth
            val imageH = drawable.intrinsicHeight

            // fitScale is the scale at which the whole image fits the view. For a 1080x1920 view
            // and a 1000x4000 image, scaleX 1.08 and scaleY 0.48 give 0.48.
            val scaleX = photoW.toFloat() / imageW
            val scaleY = photoH.toFloat() / imageH
            val fitScale = minOf(scaleX, scaleY)

            // 112 dp in pixels, so 336 px at density 3.
            val circleSize = 56 * resources.displayMetrics.density * 2

            // The fitted width is clamped into 0.5 to 1. Tracing the same case: 336 / (1000 ×
            // 0.48) = 0.7. A 4000x3000 image fits at 0.27 and gives 336 / 1080 ≈ 0.31, which is
            // raised to 0.5.
            val initialScale = maxOf(0.5f, minOf(1f, circleSize / (imageW * fitScale)))
            cropPhotoView?.setScale(initialScale, true)
            cropScaleApplied = true
        }
    }

    /**
     * Decodes the full source image again, not the PhotoView's drawable, and stores a square cut
     * of it in bitmap.
     */
    private fun cropImage() {
        val rawBitmap = if (imagePath.isNotEmpty()) {
            val uri = if (mediaId > 0) {
                if (MediaUtils.isVideo(imagePath)) {
                    ContentUris.withAppendedId(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId
                    )
                } else {
                    ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId
                    )
                }
            } else {
                null
            }
            val sourceUri = FileCompat(imagePath, uri ?: Uri.EMPTY)
            // Null if the stream cannot be opened or the bytes do not decode.
            sourceUri.openInputStream()?.use { BitmapFactory.decodeStream(it) }
        } else {
            null
        }

        // On failure the crop screen stays open, so the user can retry or close.
        if (rawBitmap == null) {
            Toast.makeText(this, "图片处理失败，请重新选择图片", Toast.LENGTH_SHORT).show()
            return
        }

        // Without a PhotoView, zoom 1 is assumed.
        val scale = (cropPhotoView?.scale ?: 1f).toDouble()
        // getRectSizePx always returns a value, so the width fallback is reached only when the
        // mask view is absent. In that case the bitmap width is used.
        val maskSize = rectMaskView?.getRectSizePx() ?: rectMaskView?.width ?: rawBitmap.width

        val centerX = rawBitmap.width / 2f
        val centerY = rawBitmap.height / 2f

        // fitScale is the view pixels per bitmap pixel at which the whole image fits the view, as
        // in loadImageForCrop; the mask size and the pan are in view pixels. It is 1 without the view.
        val fitScale = cropPhotoView?.let { min(it.width.toDouble() / rawBitmap.width, it.height.toDouble() / rawBitmap.height) } ?: 1.0

        // The pan is how far the drawn image's centre sits from the view's centre. The fallback 0
        // gives no offset when the view or its drawable is absent.
        val offsetX = cropPhotoView?.let { view -> view.attacher.getDisplayRect()?.let { it.centerX() - view.width / 2f } } ?: 0f
        val offsetY = cropPhotoView?.let { view -> view.attacher.getDisplayRect()?.let { it.centerY() - view.height / 2f } } ?: 0f

        // scale × fitScale is view pixels per bitmap pixel, so dividing converts the pan into
        // bitmap pixels. Panning the image right moves the mask's centre left on the image.
        // Example: for a 4000x3000 bitmap in a 1080x1920 view, fitScale is 0.27 and zoom 2 gives
        // 0.54. A pan of +108 px then shifts centreX from 2000 to 1800.
        val adjustedCenterX = centerX - offsetX / (scale * fitScale)
        val adjustedCenterY = centerY - offsetY / (scale * fitScale)
        // At most the bitmap's shorter side, the size cut below, so x and y centre the cut square
        // on the mask's centre.
        val adjustedSize = min(maskSize / (scale * fitScale), min(rawBitmap.width, rawBitmap.height).toDouble())

        // Continuing the example, a 540 px mask covers 540 / 0.54 = 1000 bitmap px. That gives x =
        // 1800 − 500 = 1300 and y = 1500 − 500 = 1000.
        val x = (adjustedCenterX - adjustedSize / 2f).toInt()
        val y = (adjustedCenterY - adjustedSize / 2f).toInt()
        // cropSize is limited by the bitmap's shorter side. safeX and safeY then shift the
        // square back inside the bitmap.
        val cropSize = min(adjustedSize, min(rawBitmap.width, rawBitmap.height).toDouble()).toInt()

        // safeX clamps x into 0 to width − cropSize. Here it is min(1300, 3000) = 1300, so
        // createBitmap stays within the bitmap.
        val safeX = max(0, min(x, rawBitmap.width - cropSize))
        val safeY = max(0, min(y, rawBitmap.height - cropSize))

        // A later confirm tap overwrites the field without recycling the previous cut.
        bitmap = Bitmap.createBitmap(rawBitmap, safeX, safeY, cropSize, cropSize)
    }

    /**
     * Called from outside the class with the result. The layer is inflated on the first call only,
     * so later calls update segmentResultPath but keep the first bitmap on screen.
     */
    fun showSegmentResult(
        resultPath: String,
        bitmap: Bitmap,
        isPng: Boolean
    ) {
        segmentResultPath = resultPath
        if (resultInflated) return
        resultInflated = true

        findViewById<ViewStub>(R.id.stub_segment_result).inflate()

        resultImageView = findViewById(R.id.iv_segment_result)
        resultCancelButton = findViewById(R.id.btn_result_cancel)
        resultSaveButton = findViewById(R.id.btn_result_save)

        resultImageView?.setImageBitmap(bitmap)

        // Cancel closes the whole activity; there is no return to an earlier layer.
        resultCancelButton?.setOnClickListener { finish() }

        resultSaveButton?.setOnClickListener {
            Toast.makeText(this, "保存功能制作中", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * loadingAnim was set in onCreate, so clearing it here needs no initialisation check.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadingAnim.clearAnimation()
        bitmap?.recycle()
        bitmap = null
        resultImageView = null
        resultCancelButton = null
        resultSaveButton = null
    }
}
