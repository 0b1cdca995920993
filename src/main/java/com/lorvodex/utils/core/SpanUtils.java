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
    public ClickableSpan m;
    /** The text built so far. */
    public final SpannableStringBuilder r = new SpannableStringBuilder();
    private CharSequence pending;

    /** Appends a piece of text. */
    public SpanUtils a(CharSequence text) {
        apply();
        pending = text;
        return this;
    }

    /** Applies the last piece and returns the text. */
    public SpannableStringBuilder b() {
        apply();
        return r;
    }

    private void apply() {
        if (pending == null) {
            return;
        }
        int start = r.length();
        r.append(pending);
        if (m != null) {
            r.setSpan(m, start, r.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        pending = null;
        m = null;
    }
}
