/*
 * Callback for editing rich text: apply a SpannableStringBuilder, or delete.
 */
package app.text;

import android.text.SpannableStringBuilder;

/**
 * 富文本编辑回调
 */
public interface SpanEditCallback {
    void applyText(SpannableStringBuilder spannableStringBuilder);

    void delete();
}
