/*
 * Forces each line it covers to a fixed pixel height by rescaling the font's ascent and descent in
 * proportion.
 */
package text.style;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public final class FixedLineHeightSpan implements LineHeightSpan {

    public final int lineHeight;

    /**
     * @param lineHeight target line height in pixels
     */
    public FixedLineHeightSpan(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        final int height = fm.descent - fm.ascent;
        // The metrics are left unchanged when the natural height is zero or negative.
        if (height <= 0) return;

        // Descent scales by target over natural height, and ascent takes the remainder. For
        // example, descent 5, ascent -15 and a target of 40 give descent 10 and ascent -30.
        final int descent = Math.round(fm.descent * (this.lineHeight * 1f / height));
        final int ascent = descent - this.lineHeight;
        fm.descent = descent;
        fm.ascent = ascent;
    }
}
