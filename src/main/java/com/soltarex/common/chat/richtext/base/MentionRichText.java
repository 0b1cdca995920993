/*
 * Turns an @-mention into a clickable, styled span and finds mentions of known users in the
 * inherited segment text. createSpan drops the tag's first character, rebuilds it as "@nickname",
 * and resolves an id from userId or else from a nickname match in atUsers. It then attaches an
 * AtUserClickSpan whose tap opens a profile deep link through the first DeepLinkNavigator service.
 * getText, getLength and hasText each scan the text for "@nickname" of every entry in atUsers.
 */
package com.soltarex.common.chat.richtext.base;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltarex.common.chat.richtext.AtUserInfo;
import com.lorvodex.xhstheme.R;

import deeplink.router.DeepLinkNavigator;

import app.bridge6.ViewActionBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.ServiceLoader;

import app.richtext.TextSegment;

import span.TagMarkSpan;

import theme.ColorResolver;

import tracker.SpanTracker;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MentionRichText extends TextSegment {
    /**
     * Set to true only by the list constructor; when true, createSpan adds a bold StyleSpan.
     */
    public boolean bold = false;
    /**
     * The no-argument constructor leaves this null, which the text methods treat as no mentions;
     * createSpan still iterates it when userId is empty, so it must be set before then.
     */
    public List<AtUserInfo> atUsers;
    /**
     * When non-empty, createSpan uses it as the mention's id and skips the nickname lookup.
     */
    public String userId = "";
    /**
     * Scratch tag that hasText rewrites for each matching user before testing it against
     * matchedTags.
     */
    public final HashTagListBean.HashTag hashTag = new HashTagListBean.HashTag();
    /**
     * Filter for hasText: when empty any matched user passes, otherwise the rewritten hashTag must
     * be contained in it.
     */
    public final ArrayList matchedTags = new ArrayList();

    public MentionRichText() {
    }

    public MentionRichText(List list) {
        this.atUsers = list;
        this.bold = true;
    }

    @Override // app.richtext.TextSegment
    public final SpannableStringBuilder createSpan(int start, String tag, Context context) {
        String nickname = tag.substring(1, tag.length());
        String mention = String.format("@%s", nickname);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mention);
        HashTagListBean.HashTag hashTag = new HashTagListBean.HashTag();
        hashTag.applyNameAndType(nickname, "at");
        hashTag.id = this.userId;
        // With no preset userId the id comes from atUsers by exact nickname; there is no break, so
        // with duplicate nicknames the last entry wins, and with no match the id stays empty.
        if (Objects.equals(hashTag.id, "")) {
            for (AtUserInfo atUserInfo : this.atUsers) {
                if (atUserInfo.getNickname().equals(nickname)) {
                    hashTag.id = atUserInfo.getUserid();
                }
            }
        }
        String.format("%s%s%s", hashTag.name, "--1j5f2a7d--", hashTag.resolveDisplayType());
        ClickableSpan clickableSpan = new AtUserClickSpan(this, mention, hashTag);
        // Two mentions of the same nickname get the same key.
        String spanKey = "at_" + nickname;
        synchronized (SpanTracker.lock) {
            SpanTracker.spanKeys.put(clickableSpan, spanKey);
        }
        // Text inserted at either edge stays outside these spans.
        spannableStringBuilder.setSpan(clickableSpan, 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new TagMarkSpan(0), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (this.bold) {
            // Text inserted at the start is bolded too.
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    @Override // app.richtext.TextSegment
    public final boolean hasText() {
        List<AtUserInfo> list = this.atUsers;
        if (list == null || list.isEmpty() || TextUtils.isEmpty(this.text)) {
            return false;
        }
        Iterator<AtUserInfo> it = list.iterator();
        while (it.hasNext()) {
            AtUserInfo atUserInfo = it.next();
            if (this.text.contains("@" + atUserInfo.getNickname())) {
                HashTagListBean.HashTag hashTag = this.hashTag;
                hashTag.applyNameAndType(atUserInfo.getNickname(), "用户");
                if (this.matchedTags.isEmpty() || this.matchedTags.contains(hashTag)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override // app.richtext.TextSegment
    public final int getLength() {
        String text = getText();
        return TextUtils.isEmpty(text) ? -1 : this.text.indexOf(text);
    }

    @Override // app.richtext.TextSegment
    public final String getText() {
        List<AtUserInfo> list = this.atUsers;
        if (list == null || list.isEmpty() || TextUtils.isEmpty(this.text)) {
            return "";
        }
        // Only the first occurrence of each user's mention is recorded, with the user's list index
        // and the mention length.
        ArrayList positions = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            String str = "@" + list.get(i).getNickname();
            if (this.text.contains(str)) {
                positions.add(new MentionPosition(this.text.indexOf(str), i, str.length()));
            }
        }
        // Keeps all candidates at the smallest start seen so far, clearing the list whenever an
        // earlier one appears.
        ArrayList earliest = new ArrayList();
        for (int j = 0; j < positions.size(); j++) {
            MentionPosition mentionPosition = (MentionPosition) positions.get(j);
            int start = mentionPosition.start;
            if (earliest.size() <= 0) {
                earliest.add(mentionPosition);
            } else if (((MentionPosition) earliest.get(0)).start == start) {
                earliest.add(mentionPosition);
            } else if (((MentionPosition) earliest.get(0)).start > start) {
                earliest.clear();
                earliest.add(mentionPosition);
            }
        }
        // Collections.sort is stable, so candidates of equal length keep user-list order and the
        // first such user is returned.
        Collections.sort(earliest);
        return earliest.size() > 0 ? "@" + list.get(((MentionPosition) earliest.get(0)).userIndex).getNickname() : "";
    }

    @Override // app.richtext.TextSegment
    public final void release() {
    }

    public final class AtUserClickSpan extends ClickableSpan {
        public MentionRichText owner = null;
        public String text = "";
        public HashTagListBean.HashTag tag = null;

        public AtUserClickSpan(MentionRichText mentionRichText, String str, HashTagListBean.HashTag hashTag) {
            this.owner = mentionRichText;
            this.text = str;
            this.tag = hashTag;
        }

        @Override // android.text.style.ClickableSpan
        public final void onClick(View view) {
            // With no host set a tap does nothing; otherwise the host must be the ViewActionBridge
            // that a ChatTextViewHolder sets, holding that view holder, or the casts throw.
            RichTextHost richTextHost = MentionRichText.this.style;
            if (richTextHost != null) {
                RecyclerView.ViewHolder chatTextViewHolder = (RecyclerView.ViewHolder) ((ViewActionBridge) richTextHost).target;
                // A null owner or the id at_all_users makes the tap do nothing.
                if ((this.owner instanceof MentionRichText) && !Intrinsics.areEqual(this.tag.id, "at_all_users")) {
                    // Uses the first DeepLinkNavigator the ServiceLoader finds; with none
                    // registered the tap does nothing.
                    ServiceLoader loader = ServiceLoader.load(DeepLinkNavigator.class);
                    if (loader != null) {
                        DeepLinkNavigator navigator = (DeepLinkNavigator) CollectionsKt.firstOrNull(loader);
                        if (navigator != null) {
                            // The context comes from the view holder's itemView, not the tapped
                            // view; an empty id still opens the link with an empty userId.
                            navigator.openLink("campusx://rn/c-profile/main-page?userId=" + this.tag.id,
                                    chatTextViewHolder.itemView.getContext());
                        }
                    }
                }
            }
        }

        @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
        public final void updateDrawState(TextPaint textPaint) {
            // Runs first so the underline and color set below override what it applies.
            super.updateDrawState(textPaint);
            textPaint.setUnderlineText(false);
            textPaint.setColor(ColorResolver.getColor(R.color.reds_Black));
        }
    }

    public final class MentionPosition implements Comparable {
        public final int length;
        public final int start;
        public final int userIndex;

        public MentionPosition(int start, int userIndex, int length) {
            this.start = start;
            this.userIndex = userIndex;
            this.length = length;
        }

        /**
         * Sorts by length, longest first: for lengths 4 and 8 this returns 4, so the 8-long
         * mention comes first; start plays no part.
         */
        @Override // java.lang.Comparable
        public final int compareTo(Object obj) {
            return ((MentionPosition) obj).length - this.length;
        }
    }
}
