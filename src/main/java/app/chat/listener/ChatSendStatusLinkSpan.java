/*
 * Clickable span for rich hint text shown with a sent message's status. On click it clears the tap
 * highlight of the holder's item view when that view is a TextView, then opens the hint's link
 * only if it begins with the app's own scheme. When drawn, the span is painted with a color from
 * RichParserHolder.themeColor, which receives both a day and a night navy-blue resource.
 */
package app.chat.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.soltarex.chat.conversation.adapter.binder.ChatSendStatusViewHolder;
import com.soltarex.chat.datacenter.model.MsgRichHintBean;
import com.lorvodex.xhstheme.R;

import app.chat.display.RichParserHolder;
import kotlin.text.StringsKt;
import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.LinkedList;
import unnamed.AppHelpers;


public final class ChatSendStatusLinkSpan extends ClickableSpan {
    public final ChatSendStatusViewHolder holder;
    public final TextView view;
    public final MsgRichHintBean.MsgRichHintMeta meta;

    public ChatSendStatusLinkSpan(ChatSendStatusViewHolder chatSendStatusViewHolder, TextView textView, MsgRichHintBean.MsgRichHintMeta msgRichHintMeta) {
        this.holder = chatSendStatusViewHolder;
        this.view = textView;
        this.meta = msgRichHintMeta;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View view) {
        ChatSendStatusViewHolder chatSendStatusViewHolder = this.holder;
        // If itemView is not a TextView, the highlight step is skipped but the link is still
        // handled below.
        TextView textView = chatSendStatusViewHolder.itemView instanceof TextView ? (TextView) chatSendStatusViewHolder.itemView : null;
        if (textView != null) {
            Lazy lazy = RichParserHolder.richParserLazy;
            // A transparent highlight keeps the tapped span from showing a colored background, and
            // both day and night resources are passed to themeColor.
            textView.setHighlightColor(RichParserHolder.themeColor(R.color.xhsTheme_colorTransparent, R.color.xhsTheme_colorTransparent_night));
        }
        int i = ChatSendStatusViewHolder.$stable;
        String link = this.meta.getLink();
        // Empty links and links with any other prefix are ignored; passing false makes the prefix
        // check case-sensitive.
        if (link.length() != 0 && StringsKt.startsWith(link, "exampleapp://", false)) {
            AppHelpers.showWithContext(link, null, 3);
        }
    }

    @Override // android.text.style.ClickableSpan
    public void updateDrawState(TextPaint textPaint) {
        Lazy lazy = RichParserHolder.richParserLazy;
        // Only the color is set and super is not called, so ClickableSpan's default link color and
        // underline are not applied.
        textPaint.setColor(RichParserHolder.themeColor(R.color.xhsTheme_colorNaviBlue, R.color.xhsTheme_colorNaviBlue_night));
    }
}
