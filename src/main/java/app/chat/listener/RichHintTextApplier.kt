/*
 * Rebuilds a rich hint as clickable text. The hint content is split by the holder's separator, and
 * the name of each link entry is inserted between the split pieces. Entries with a valid link get
 * a click span. The pieces are stored on the view holder as tags, so the holder and the spans
 * share them.
 */
package app.chat.listener

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import app.chat.display.RichParserHolder
import com.soltarex.chat.conversation.adapter.binder.ChatSendStatusViewHolder
import com.soltarex.chat.datacenter.model.MsgRichHintBean
import com.soltarex.chat.datacenter.model.MsgUIData
import com.lorvodex.xhstheme.R

class RichHintTextApplier(
    private val msgData: MsgUIData,
    private val hintBean: MsgRichHintBean,
    private val viewHolder: ChatSendStatusViewHolder,
    private val textView: TextView
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        val content = hintBean.content
        val bizType = hintBean.bizType
        val replaceLink = hintBean.replaceLink
        // Each link entry is copied into a new list before building, so the spans receive the
        // copies rather than the bean's own entries.
        val updatedReplaceLinks = ArrayList<MsgRichHintBean.MsgRichHintMeta>(replaceLink.size)
        replaceLink.forEach { link -> updatedReplaceLinks.add(link.copy()) }
        val updatedContent = msgData.copy(
            richHintMsg = MsgRichHintBean(content, bizType, updatedReplaceLinks)
        )
        val builder = SpannableStringBuilder()
        viewHolder.tags = updatedContent.richHintMsg.content.split(viewHolder.separator)
        // For content "a|b" with separator "|" and one link named "X", this loop appends "a" and
        // then "X" with a span over [1, 2). The closing append adds "b", giving "aXb".
        updatedContent.richHintMsg.replaceLink.forEachIndexed { index, meta ->
            val segment = viewHolder.tags.getOrNull(index) ?: ""
            builder.append(segment)
            val start = builder.length
            val end = start + meta.name.length
            builder.append(meta.name)
            val linkStart = start
            val linkEnd = end
            if (meta.isLinkValid()) {
                builder.setSpan(
                    ChatSendStatusLinkSpan(viewHolder, textView, meta),
                    linkStart,
                    linkEnd,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        // split always returns at least one piece, so last() does not throw even when the content
        // is empty.
        builder.append(viewHolder.tags.last())
        textView.setHighlightColor(
            RichParserHolder.themeColor(
                R.color.xhsTheme_colorTransparent,
                R.color.xhsTheme_colorTransparent_night
            )
        )
        // LinkMovementMethod is what lets the click spans receive taps. The highlight color set
        // above is transparent.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = builder
    }
}
