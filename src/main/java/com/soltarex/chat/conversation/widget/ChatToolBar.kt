/*
 * Chat screen toolbar built as a ConstraintLayout. The constructors inflate the toolbar layout
 * into this view and keep a binding, and the setters then fill in the title, subtitle, avatar,
 * icon click listeners, account label and extra content. The two shorter constructors chain to the
 * three-argument one, so inflation runs once per instance whichever constructor is used.
 */
package com.soltarex.chat.conversation.widget

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.soltarex.chat.R
import com.soltarex.chat.databinding.ImCommonChatToolbarBinding
import com.lorvodex.widgets.XYImageView
import app.widget.ShapeStyle
import app.widget.ShapeType
import uiutil.ViewUtils

class ChatToolBar : ConstraintLayout {
    val binding: ImCommonChatToolbarBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context, attributeSet, defStyleAttr
    ) {
        //加载布局
        LayoutInflater.from(context).inflate(R.layout.im_common_chat_toolbar, this)
        // bind(this) looks up the child views just inflated into this layout, so it must come
        // after inflate; binding a view that lacks those IDs throws.
        binding = ImCommonChatToolbarBinding.bind(this)
    }


    fun setSubTitle(subTitle: String) {
        binding.subTitle.text = subTitle
        // An empty subtitle is hidden rather than shown as a blank line. The SpannableString
        // overload below sets the text without touching visibility.
        ViewUtils.setViewVisible(binding.subTitle, subTitle.isNotEmpty())
    }

    fun  setSubTitle(subTitle: SpannableString){
        binding.subTitle.text = subTitle
    }

    fun setAvatar(url: String, isCircle: Boolean) {
        // Mask 950 keeps only the text and the shape; the other fields take their defaults.
        XYImageView.applyImageInfo(binding.chatAvatar, ShapeStyle(
            url, 0, 0, if (isCircle) ShapeType.CIRCLE else ShapeType.DEFAULT, 0, 0, 0, 0f, null, 950
        ))
    }

    fun setCustomContent(view: View) {
        // Each call adds one more child, placed between the left and right icons and centred
        // vertically, so calling it twice keeps both views.
        val layoutParams =
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                startToEnd = R.id.leftIcon
                endToStart = R.id.rightIcon
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
            }
        addView(view, layoutParams)
    }

    fun setLeftClickListener(listener: OnClickListener) {
        binding.leftIcon.setOnClickListener(listener)
    }

    fun setRightClickListener(listener: OnClickListener) {
        binding.rightIcon.setOnClickListener(listener)
    }

    fun setTitle(title: CharSequence) {
        binding.title.text = title
    }

    /**
     * Type 1 shows tvUserLabel with the common_user_label_official string, type 2 shows llAiLabel
     * instead, and any other value hides both. For 1 and 2 the title is switched to wrap its text
     * and its endToStart constraint is cleared.
     */
    fun setUserLabel(accountType: Int) {
        when (accountType) {
            1 -> {
                binding.title.layoutParams = (binding.title.layoutParams as LayoutParams).apply {
                    width = LayoutParams.WRAP_CONTENT
                    endToStart = LayoutParams.UNSET
                }
                binding.tvUserLabel.isVisible = true
                binding.tvUserLabel.text =
                    context.getString(com.soltarex.base.R.string.common_user_label_official)
                binding.llAiLabel.isVisible = false
            }
            2 -> {
                binding.title.layoutParams = (binding.title.layoutParams as LayoutParams).apply {
                    width = LayoutParams.WRAP_CONTENT
                    endToStart = LayoutParams.UNSET
                }
                binding.tvUserLabel.isVisible = false
                binding.llAiLabel.isVisible = true
            }
            else -> {
                binding.tvUserLabel.isVisible = false
                binding.llAiLabel.isVisible = false
            }
        }
    }
}
