/*
 * Clickable span for a rich hint line in chat. Clicks react only when the meta has link type 0 and
 * the link starts with the app's own scheme. Links containing /rn/ open through the first
 * DeepLinkNavigator from ServiceLoader, and other links through AppHelpers.showWithContext. Every
 * span draws in chat_link_blue without an underline.
 */
package app.chat.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.soltarex.chat.R;
import com.soltarex.chat.conversation.adapter.binder.ChatHintViewHolder;
import com.soltarex.chat.datacenter.model.MsgRichHintBean;

import kotlin.collections.CollectionsKt;

import java.util.LinkedList;
import java.util.ServiceLoader;

import deeplink.router.DeepLinkNavigator;

import kotlin.text.StringsKt;
import unnamed.AppHelpers;

public final class RichHintLinkSpan extends ClickableSpan {
    public final ChatHintViewHolder holder;
    public final MsgRichHintBean.MsgRichHintMeta meta;

    public RichHintLinkSpan(ChatHintViewHolder chatHintViewHolder, MsgRichHintBean.MsgRichHintMeta msgRichHintMeta) {
        this.holder = chatHintViewHolder;
        this.meta = msgRichHintMeta;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View view) {
        ChatHintViewHolder chatHintViewHolder = this.holder;
        // getClass() only dereferences the holder, so a null holder throws before any link
        // handling.
        chatHintViewHolder.getClass();
        MsgRichHintBean.MsgRichHintMeta msgRichHintMeta = this.meta;
        if (msgRichHintMeta.getLinkType() == 0) {
            String link = msgRichHintMeta.getLink();
            // Both checks are case-sensitive; any other link type, or a link with another prefix,
            // does nothing on click.
            if (StringsKt.startsWith(link, "exampleapp://", false)) {
                // React Native pages go through the navigator service, other links through the router
                if (StringsKt.contains(link, "/rn/", false)) {
                    ServiceLoader load = ServiceLoader.load(DeepLinkNavigator.class);
                    if (load != null) {
                        DeepLinkNavigator deepLinkNavigator = (DeepLinkNavigator) CollectionsKt.firstOrNull(load);
                        if (deepLinkNavigator != null) {
                            deepLinkNavigator.openLink(link, chatHintViewHolder.itemView.getContext());
                        }
                    }
                    // Returning here keeps an /rn/ link from also going through showWithContext,
                    // even when no navigator was found.
                    return;
                }
                AppHelpers.showWithContext(link, null, 3);
            }
        }
    }

    @Override // android.text.style.ClickableSpan
    public void updateDrawState(TextPaint textPaint) {
        // super applies the default link color and underline, and both are overridden right after.
        super.updateDrawState(textPaint);
        int linkType = this.meta.getLinkType();
        ChatHintViewHolder chatHintViewHolder = this.holder;
        // Both branches set chat_link_blue, so the link type does not change the drawn color.
        if (linkType == 0) {
            textPaint.setColor(ContextCompat.getColor(chatHintViewHolder.itemView.getContext(), R.color.chat_link_blue));
        } else {
            textPaint.setColor(ContextCompat.getColor(chatHintViewHolder.itemView.getContext(), R.color.chat_link_blue));
        }
        textPaint.setUnderlineText(false);
    }
}
