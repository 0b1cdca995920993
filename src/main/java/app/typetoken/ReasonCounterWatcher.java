/*
 * Rewrites a FriendApplyDialog's counter label after each text change. It reads the dialog's
 * limitCounter field and formats the code-point count into dialog_friend_apply_num_count, using
 * the Context it was given.
 */
package app.typetoken;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.soltarex.base.R;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ReasonCounterWatcher implements TextWatcher {
    /**
     * The dialog whose limitCounter field this watcher writes.
     */
    public final FriendApplyDialog dialog;
    public final Context context;

    public ReasonCounterWatcher(FriendApplyDialog friendApplyDialog, Context context) {
        this.dialog = friendApplyDialog;
        this.context = context;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable != null) {
            String obj = editable.toString();
            // Counts code points, not chars: "ab" plus one emoji is 4 chars but 3 code points, so
            // 3 is shown.
            int codePointCount = Character.codePointCount(editable, 0, editable.length());
            // Update the counter unless the text is only whitespace, a line break or over the limit
            if ((obj.length() <= 0 || !StringsKt.isBlank(obj)) && !Intrinsics.areEqual(obj, "\n")
                    && codePointCount <= 30) {
                // Examples: "" shows 0, "   " leaves the old count, and 31 code points also leave
                // the old count.
                TextView textView = this.dialog.limitCounter;
                if (textView != null) {
                    String string = this.context.getString(R.string.dialog_friend_apply_num_count);
                    String format = String.format(string, Arrays.copyOf(new Object[]{Integer.valueOf(codePointCount)}, 1));
                    textView.setText(format);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
