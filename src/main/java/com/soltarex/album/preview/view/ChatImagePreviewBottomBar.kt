/*
 * Bottom bar for chat image previews, inflated from a layout with two round buttons. The
 * view-original button and the download button each get their click handler at construction. The
 * bar keeps the current image URL and a download callback, both set through setters. The
 * companion's static click method only logs.
 */
package com.soltarex.album.preview.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.log.AppLogger
import app.dispatch.ActionClickListener
import app.preview.ClickHandler
import com.soltarex.album.R
import com.lorvodex.ui.roudview.RoundLinearLayout

/**
 * 聊天图片底部操作栏
 */
class ChatImagePreviewBottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    // 当前图片URL
    var imageUrl: String? = null

    val originalImageText: TextView

    // 下载按钮点击回调
    var downloadClickListener: ((String) -> Unit)? = null

    init {
        // attachToRoot is true, so the buttons become children of this bar, and the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.chat_image_preview_bottom_bar, this, true)

        val viewOriginalImageBtn = findViewById<RoundLinearLayout>(R.id.viewOriginalImageBtn)
        originalImageText = findViewById<TextView>(R.id.viewOriginalImageText)
        val downloadImageBtn = findViewById<RoundLinearLayout>(R.id.downloadImageBtn)

        // 设置查看原图按钮点击事件
        viewOriginalImageBtn.setOnClickListener(ClickHandler(0))
        // 设置下载按钮点击事件
        downloadImageBtn.setOnClickListener(ActionClickListener(this, 2))
    }

    /**
     * 设置当前图片URL
     */
    fun setCurrentImageUrl(url: String) {
        imageUrl = url
        AppLogger.debug(TAG, "设置当前图片URL: $url")
    }

    /**
     * 设置下载按钮点击回调
     */
    fun setOnDownloadClickListener(listener: (String) -> Unit) {
        this.downloadClickListener = listener
    }

    companion object {
        private const val TAG = "ChatImagePreviewBottomBar"

        /**
         * 原图点击处理 - 记录操作
         */
        @JvmStatic
        fun onOriginalImageClick(button: View) {
            // @JvmStatic makes this callable from Java as a static method on the class. It only
            // logs and changes nothing in the bar.
            logOriginalImageClick(button)
        }

        /**
         * 记录查看原图按钮点击
         */
        private fun logOriginalImageClick(button: View) {
            AppLogger.debug(TAG, "查看原图按钮点击")
        }

    }
}
