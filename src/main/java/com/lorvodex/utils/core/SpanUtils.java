package com.lorvodex.utils.core;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;

/**
 * Span builder of the in-house utils library: each appended piece of text takes the click span set
 * after it was appended, and the spans are applied when the next piece is appended or on create.
 */
public final class SpanUtils {
    /** The click span of the piece appended last. */
    public ClickableSpan clickSpan;
    /** The text built so far. */
    public final SpannableStringBuilder text = new SpannableStringBuilder();
    private CharSequence pending;

    /** Appends a piece of text. */
    public SpanUtils append(CharSequence piece) {
        apply();
        pending = piece;
        return this;
    }

    /** Applies the last piece and returns the text. */
    public SpannableStringBuilder create() {
        apply();
        return text;
    }

    private void apply() {
        if (pending == null) {
            return;
        }
        int start = text.length();
        text.append(pending);
        if (clickSpan != null) {
            text.setSpan(clickSpan, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        pending = null;
        clickSpan = null;
    }
}
