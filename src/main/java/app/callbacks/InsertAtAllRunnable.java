/*
 * Inserts an at-all mention into the group chat input box when run. A fixed label tagged
 * at_all_users is added as rich text along with the given trigger symbol, and then a trailing
 * space is appended to the edit text.
 */
package app.callbacks;

import android.text.SpannableStringBuilder;

import com.soltarex.chat.base.BaseChatActivity;
import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.input.IMInputBox;
import com.soltarex.chat.richtext.RichEditTextPro;

public final class InsertAtAllRunnable implements Runnable {
    public final GroupChatActivity activity;
    public final char symbol;

    public InsertAtAllRunnable(GroupChatActivity activity, char symbol) {
        this.activity = activity;
        this.symbol = symbol;
    }

    @Override
    public final void run() {
        BaseChatActivity chatActivity = this.activity;
        IMInputBox inputBox = chatActivity.getBinding().inputBox;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("@所有人");
        char symbol = this.symbol;
        // The tag at_all_users marks the inserted span as the at-all mention, apart from mentions
        // of single members.
        inputBox.binding.inputTextView.insertRichText(spannableStringBuilder, symbol, "at_all_users");
        RichEditTextPro inputEditText = chatActivity.getBinding().inputBox.getInputEditText();
        inputEditText.getClass();
        // The space is appended after the mention, so the next typed text follows it rather than
        // joining the span.
        inputEditText.append(new SpannableStringBuilder(" "));
    }
}
