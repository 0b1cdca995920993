/*
 * Shows one image, or a video frame, from a path passed in the launching intent inside a zoomable
 * PhotoView, with a close and a confirm button. onCreate reads the extras, binds the views and
 * lets the layout run under a transparent status bar. It then sets the zoom limits and loads the
 * content through FileCompat, using a MediaStore content uri only when a positive media id was
 * passed. Close finishes the activity directly, and confirm is handed to a ClickDispatcher built
 * from this activity. The public bitmap field is recycled and cleared in onDestroy.
 */
package com.soltarex.album.uidepend.single

import app.album.ui.ClickDispatcher
import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import android.widget.Toast
import androidx.core.view.drawToBitmap
import app.image.util.BitmapUtils
import app.ui.anim.MediaUtils
import com.soltarex.album.R
import com.soltarex.album.api.data.FileCompat
import com.soltarex.album.preview.view.PhotoView
import eventbus.RxBus
import singleimage.SingleImageResultEvent

class SingleImagePreviewActivity : AppCompatActivity() {

    /**
     * Public and lateinit: it is assigned only in onCreate, so reading it earlier throws. It
     * becomes an empty string when the extra is missing.
     */
    lateinit var imagePath: String
    /**
     * Zero means no MediaStore id, and then the content is loaded from the path alone.
     */
    private var mediaId: Long = DEFAULT_VALUE.toLong()
    /**
     * Anything stored here is recycled when the activity is destroyed, so it must not be drawn
     * after that.
     */
    var bitmap: Bitmap? = null

    // View 引用
    lateinit var photoView: PhotoView
    private lateinit var closeButton: ImageView
    private lateinit var confirmButton: Button
    private lateinit var photoContainer: FrameLayout

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置布局
        setContentView(R.layout.activity_single_image_preview)

        // 获取传递的图片路径和MediaId
        imagePath = intent.getStringExtra("extra_image_path") ?: ""
        // A missing extra gives 0, which skips the content uri below.
        mediaId = intent.getLongExtra("extra_media_id", DEFAULT_VALUE.toLong())

        // 初始化 View
        photoView = findViewById(R.id.photo_view)
        closeButton = findViewById(R.id.btn_close)
        confirmButton = findViewById(R.id.btn_confirm)
        photoContainer = findViewById(R.id.photo_container)

        // 设置沉浸式状态栏
        window.statusBarColor = Color.TRANSPARENT
        // The layout extends under the status bar, and the transparent colour set above lets the
        // image show through it.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // 设置 PhotoView 属性
        photoView.apply {
            // Zoom is capped at five times fit size, and animated zoom steps take 200 ms.
            maximumScale = 5f
            setZoomTransitionDuration(200)
        }

        // 加载图片
        if (imagePath.isNotEmpty()) {
            val contentUri = if (mediaId > 0) {
                val isVideo = MediaUtils.isVideo(imagePath)
                if (isVideo) {
                    ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId)
                } else {
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId)
                }
            } else {
                null
            }
            // With no id, Uri.EMPTY is passed and getUsefulUri chooses between it and the path.
            val info = FileCompat(imagePath, contentUri ?: Uri.EMPTY)
            photoView.setImageURI(info.getUsefulUri())
        }

        // 关闭按钮点击事件
        closeButton.setOnClickListener { finish() }

        // 确认按钮点击事件
        confirmButton.setOnClickListener(ClickDispatcher(this, 3))
    }

    /**
     * Clearing the field after recycling means later reads see null instead of a recycled bitmap.
     */
    override fun onDestroy() {
        super.onDestroy()
        bitmap?.recycle()
        bitmap = null
    }
}
