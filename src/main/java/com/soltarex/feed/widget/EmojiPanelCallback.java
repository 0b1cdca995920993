/*
 * Handles the emoji panel for the comment input. On dismiss it removes a bracketed emoji token
 * left at the very end of the text; on selection it appends the chosen emoji's content. Both paths
 * rebuild the field the same way: they re-parse the whole text into rich text, trim surrounding
 * whitespace, replace the field's content and place the cursor at the end. Selection also passes
 * the emoji to the first registered GroupChatApi service, if there is one.
 */
package com.soltarex.feed.widget;

import android.text.SpannableStringBuilder;
import android.widget.EditText;

import app.chat.group.GroupChatApi;
import com.soltarex.common.chat.richtext.RichParserManager;
import com.soltarex.feed.detail.emojipanel.CommentEmojiAdapter;

import java.util.ServiceLoader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiPanelCallback implements com.soltarex.feed.detail.emojipanel.EmojiPanelCallback {
    public final FeedDetailComponent component;
    public EmojiPanelCallback(FeedDetailComponent component) {
        this.component = component;
    }

    @Override
    public final void onDismiss() {
        FeedDetailComponent component = this.component;
        int length = component.binding.commentBoard.commentInput.getText().length();
        // Matches bracketed tokens such as [smile].
        Pattern pattern = Pattern.compile("\\[[a-zA-Z0-9一-龥?]+\\]");
        Matcher matcher = pattern.matcher(component.binding.commentBoard.commentInput.getText());
        int lastMatchLength = 0;
        // 记录最后一个表情标记的长度
        for (; matcher.find(); lastMatchLength = matcher.end() == length ? matcher.group().length() : 0) {
        }
        // When the text ends with a token, drops as many trailing characters as that token is long. For example, "ab[smile]"
        // has length 9 and its last token 7, leaving "ab". With no token at the end, nothing is cut.
        EditText target = component.binding.commentBoard.commentInput;
        // Each loop pass resets the length to 0 unless that match ends exactly at the end of the
        // text, so only a final trailing token is counted. The cut is made on the raw text before
        // parsing.
        CharSequence parsed = ((RichParserManager) component.getLazyLayoutHelper()).parseText(component.context, component.binding.commentBoard.commentInput.getText().subSequence(0, length - lastMatchLength).toString());
        CharSequence trimmed = kotlin.text.StringsKt.trim(parsed);
        target.setText(new SpannableStringBuilder(trimmed));
        EditText input = component.binding.commentBoard.commentInput;
        input.setSelection(input.getText().length());
    }
    @Override
    public final void onEmojiSelected(CommentEmojiAdapter.EmojiClickBean emoji) {
        FeedDetailComponent component = this.component;
        EditText target = component.binding.commentBoard.commentInput;
        // The emoji content is appended to the plain string form of the current text, so earlier
        // rich spans are rebuilt by the parser rather than kept.
        CharSequence parsed = ((RichParserManager) component.getLazyLayoutHelper()).parseText(component.context, component.binding.commentBoard.commentInput.getText() + emoji.getEmoji().getContent());
        CharSequence trimmed = kotlin.text.StringsKt.trim(parsed);
        target.setText(new SpannableStringBuilder(trimmed));
        EditText input = component.binding.commentBoard.commentInput;
        input.setSelection(input.getText().length());
        // Runs after the input is updated, so with no registered GroupChatApi the selection still
        // lands in the field.
        ServiceLoader<GroupChatApi> loader = ServiceLoader.load(GroupChatApi.class);
        if (loader != null) {
            GroupChatApi chatApi = (GroupChatApi) kotlin.collections.CollectionsKt.firstOrNull(loader);
            if (chatApi != null) {
                chatApi.insertEmoji(emoji.getEmoji());
            }
        }
    }

}
