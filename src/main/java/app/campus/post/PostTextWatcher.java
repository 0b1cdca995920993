/*
 * Reacts to each edit of the post body. It sets the text's gravity from whether the text is empty
 * and how many lines it spans, refreshes the submit button, and caps the text at 1000 characters.
 * Only afterTextChanged does any work.
 */
package app.campus.post;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;

import com.soltarex.post.activity.CampusPostActivity;
import widgets.toast.ToastDispatcher;

/**
 * 文字变化监听器。
 *
 * 监听文本变化事件。
 */
public final class PostTextWatcher implements TextWatcher {
    public final CampusPostActivity activity;

    public PostTextWatcher(CampusPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 空实现
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // 空实现
    }

    @Override
    public final void afterTextChanged(Editable s) {
        CampusPostActivity a = activity;
        boolean hasText = false;
        if (s != null) {
            int len = s.length();
            if (len != 0) {
                hasText = true;
            }
        }
        // More than 4 lines and 2 to 4 lines each get their own gravity, and a single line is
        // centered.
        if (hasText) {
            int lines = a.getBinding().contentEt.getLineCount();
            if (lines > 4) {
                a.getBinding().contentEt.setGravity(Gravity.START | Gravity.TOP);
            } else if (lines > 1) {
                a.getBinding().contentEt.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            } else {
                a.getBinding().contentEt.setGravity(Gravity.CENTER);
            }
        } else {
            // Empty text returns to start-aligned, vertically centred, with the cursor at 0.
            a.getBinding().contentEt.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            a.getBinding().contentEt.setSelection(0);
        }
        // The button is refreshed before any truncation; setText below fires this watcher again
        // with the shortened text, which refreshes it once more.
        a.updateSubmitButton();
        int cl = s != null ? s.length() : 0;
        // Text of 1001 characters or more shows a toast and is cut to its first 1000 characters,
        // with the cursor placed at the end; exactly 1000 characters are kept as they are.
        if (cl > 1000) {
            ToastDispatcher.showMessage("字数太多啦");
            CharSequence sub = s != null ? s.subSequence(0, 1000) : null;
            a.getBinding().contentEt.setText(sub);
            a.getBinding().contentEt.setSelection(1000);
        }
    }
}
