/*
 * Declares release and applyText, which receives a built SpannableStringBuilder.
 */
package com.soltarex.common.chat.richtext.base;

import android.text.SpannableStringBuilder;

public interface RichTextCallback {
    void release();

    void applyText(SpannableStringBuilder spannableStringBuilder);
}
