/*
 * Custom FrameLayout that shows upload progress by inflating a layout with a round progress bar
 * and a text label into itself. The one- and two-argument constructors both lead to the
 * three-argument one, which inflates the layout, checks that both child views exist and then sets
 * the bar's reached width.
 */
package com.soltarex.chat.conversation.adapter.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.soltarex.album.api.ui.loading.RoundProgressView
import com.soltarex.chat.R
import unnamed.LifecycleLogUtils

@SuppressLint("ViewConstructor")
class ChatUploadProgressView : FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The layout is inflated with this view as root, so its views become direct children that
        // the lookups below can find.
        LayoutInflater.from(context).inflate(R.layout.im_layout_chat_upload_progress, this)
        val progressBar = ViewBindings.findChildViewById<RoundProgressView>(this, R.id.progressBar)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.progressBar))
        ViewBindings.findChildViewById<TextView>(this, R.id.progressText)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.progressText))
        // 1 = dip unit
        progressBar.setReachedWidth(LifecycleLogUtils.dipToPixels(1, 2.5f).toInt())
    }

}
