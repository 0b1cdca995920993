/*
 * Abstract base for one piece of rich text. It holds its own string and a style host, and
 * subclasses build the actual span through createSpan. getText, getLength and hasText are left for
 * subclasses to provide.
 */
package app.richtext;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.soltarex.common.chat.richtext.base.RichTextCallback;
import com.soltarex.common.chat.richtext.base.RichTextHost;

public abstract class TextSegment implements RichTextCallback, TextHolder {
    public String text;
    public RichTextHost style;

    public abstract SpannableStringBuilder createSpan(int start, String tag, Context context);

    @Override
    public final void applyText(SpannableStringBuilder spannable) {
        if (spannable == null) {
            new SpannableStringBuilder();
        }
    }

    @Override
    public final void setText(String text) {
        // A null argument is stored as an empty string, so text is never null after any setText
        // call.
        this.text = text;
        if (text == null) {
            this.text = "";
        }
    }
}
