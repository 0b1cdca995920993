/*
 * Inserts a mention of a group member into the chat input box. The display text goes in as rich
 * text along with the symbol and the member's user id, and a space is appended after it.
 */
package app.callbacks;

import android.text.SpannableStringBuilder;

import com.soltarex.chat.base.BaseChatActivity;
import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.input.IMInputBox;
import com.soltarex.chat.richtext.RichEditTextPro;
import com.soltarex.entitys.chat.GroupChatAtUserBean;

public final class InsertAtUserRunnable implements Runnable {
    public final GroupChatActivity activity;
    public final String text;
    public final char symbol;
    public final GroupChatAtUserBean atUserBean;

    public InsertAtUserRunnable(GroupChatActivity activity, String text, char symbol, GroupChatAtUserBean atUserBean) {
        this.activity = activity;
        this.text = text;
        this.symbol = symbol;
        this.atUserBean = atUserBean;
    }

    @Override
    public final void run() {
        BaseChatActivity act = this.activity;
        String shortName = this.text;
        char c = this.symbol;

        IMInputBox inputBox = act.getBinding().inputBox;
        SpannableStringBuilder ssb = new SpannableStringBuilder(shortName);
        String userId = this.atUserBean.getUserId();
        inputBox.binding.inputTextView.insertRichText(ssb, c, userId);

        RichEditTextPro ep = act.getBinding().inputBox.getInputEditText();
        // getClass() throws NullPointerException here if the input edit text is null, before
        // append is reached.
        ep.getClass();
        // The space is appended after the rich text, which separates the mention from what the
        // user types next.
        ep.append(new SpannableStringBuilder(" "));
    }
}
