/*
 * Renders a rich hint message as one styled line. The content is split on a marker, and the
 * resulting pieces are interleaved with replaceLink names: valid links become clickable blue
 * spans, invalid ones and the trailing text become gray. While attached, the holder listens for
 * skin changes and unregisters on detach. Each bind hides the header toast when the sender or
 * receiver is empty, and resets both text views to 8dp vertical margins and 12sp text.
 */
package com.soltarex.chat.conversation.adapter.binder

import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.soltarex.chat.R
import com.soltarex.chat.conversation.adapter.ChatAssembleViewHolder
import app.chat.display.RichParserHolder
import app.chat.listener.RichHintLinkSpan
import message.ui.ChatItem
import skin.SkinManager
import app.upload.SdkHelper
import uiutil.ViewUtils.setBottomMargin
import uiutil.ViewUtils.setTopMargin

/**
 * 富文本提示消息 ViewHolder
 */
class ChatHintViewHolder(itemView: View) : ChatAssembleViewHolder<ChatItem>(itemView), SkinManager.SkinChangeListener {

    val serverHintView: TextView = itemView.findViewById(R.id.serverHintTextView)
    val headerToastView: TextView = itemView.findViewById(R.id.headerToast)

    /**
     * Piece i is placed before replaceLink i, and the last piece closes the line. For example,
     * "a/@/#/b/@/#/c" with two links becomes "a" + link0 + "b" + link1 + "c".
     */
    private val separator = "/@/#/"
    private var textList = listOf<String>()

    override fun getContentViews(): MutableList<View>? {
        return null
    }

    /**
     * The listener is added on attach and removed in onDetach, so every attach must be balanced by
     * a detach, or SkinManager keeps this holder.
     */
    override fun onAttach() {
        SkinManager.getInstance(itemView.context).addListener(this)
    }

    override fun onDetach() {
        SkinManager.getInstance(itemView.context).removeListener(this)
    }

    override fun bindChain(item: ChatItem, position: Int, attachIds: List<Any>) {
        super.bindChain(item, position, attachIds)
        val data = item.message
        val content = data.richHintMsg.content
        // 发送方或接收方为空时隐藏头部提示
        val atHeadToast =
            data.senderId.isEmpty() || data.receiverId.isEmpty()
        if (atHeadToast) {
            SdkHelper.setGone(headerToastView)
        }
        // Pixel sizes use the system display metrics. At density 3.0, the 8dp margin becomes 24px.
        setTopMargin(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt(), serverHintView)
        setBottomMargin(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt(),
            serverHintView
        )
        serverHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        setTopMargin(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt(),
            headerToastView
        )
        setBottomMargin(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt(),
            headerToastView
        )
        headerToastView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        val newContent = SpannableStringBuilder()
        textList = content.split(separator)
        // textList is indexed by link position, so content needs at least as many pieces as there
        // are links, or textList[index] throws IndexOutOfBoundsException.
        data.richHintMsg.replaceLink.forEachIndexed { index, replaceLink ->
            //处理文字
            newContent.append(textList[index])
            // The span covers exactly the appended name. SPAN_EXCLUSIVE_EXCLUSIVE stops the next
            // appended piece from inheriting the click or the color.
            if (replaceLink.isLinkValid()) {
                //拼接文字
                val start = newContent.length
                newContent.append(replaceLink.name)
                val end = newContent.length
                //设定文字点击
                newContent.setSpan(
                    RichHintLinkSpan(
                        this,
                        replaceLink
                    ), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // 设置前景色
                val color = if (replaceLink.linkType == 0) {
                    ContextCompat.getColor(itemView.context, R.color.chat_link_blue)
                } else {
                    ContextCompat.getColor(itemView.context, R.color.chat_link_blue)
                }

                newContent.setSpan(
                    ForegroundColorSpan(color),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                //拼接文字
                val start = newContent.length
                newContent.append(replaceLink.name)
                val end = newContent.length
                //不可点击的链接区域
                val color = RichParserHolder.themeColor(
                    com.lorvodex.xhstheme.R.color.xhsTheme_colorGrayLevel3,
                    com.lorvodex.xhstheme.R.color.xhsTheme_colorGrayLevel3_night
                )
                // An invalid link keeps its name as plain gray text with no click span. The gray
                // is chosen by themeColor from the day or night resource.
                newContent.setSpan(
                    ForegroundColorSpan(color),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        //设定非url部分的文字
        val start = newContent.length
        // Appends the piece after the last link, for example "c" in "a/@/#/b/@/#/c".
        newContent.append(textList.lastOrNull())
        val end = newContent.length
        // An empty trailing piece, such as content ending with the marker, appends nothing, and
        // this check skips giving it a span.
        if (end > start) {
            val color = RichParserHolder.themeColor(
                com.lorvodex.xhstheme.R.color.xhsTheme_colorGrayLevel3,
                com.lorvodex.xhstheme.R.color.xhsTheme_colorGrayLevel3_night
            )
            newContent.setSpan(
                ForegroundColorSpan(color),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Without a link movement method, taps on the text would not reach the spans set above.
        serverHintView.movementMethod = LinkMovementMethod.getInstance()
        serverHintView.text = newContent

    }

    companion object {
        const val zeroValue: Int = 0
    }

}
