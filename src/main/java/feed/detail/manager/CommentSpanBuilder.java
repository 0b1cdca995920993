package feed.detail.manager;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soltarex.common.chat.richtext.RichParserManager;
import com.soltarex.feed.R;


import unnamed.TextHashUtils;

public final class CommentSpanBuilder {
    /**
     * timeText must be non-null; an empty timeText means no suffix. All offsets come from the raw text, so
     * they stay valid only while parseText keeps character positions. setSpan throws if an end
     * passes the parsed length.
     */
    public static SpannableString buildCommentText(final TextView textView, RichParserManager richParserManager, final String text, final String timeText, UserInfo userInfo) {
        if (timeText.length() == 0) {
            SpannableString spannableString = new SpannableString(richParserManager.parseText(textView.getContext(), text));
            // Text inserted at either edge does not take the span.
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (userInfo != null) {
                // Greys the range [3, colonIndex). colonIndex must lie between 3 and the text
                // length. For example, colonIndex 8 covers characters 3 to 7.
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), R.color.alpha_black_27)), userInfo.userNameStart, userInfo.colonIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        }
        // For text "abc" and timeText "2h" this gives "abc 2h" (length 6). The main size covers [0,3),
        // the suffix covers [4,6), and the space at 3 gets no size span.
        String truncatedText = TextHashUtils.concat3Plain(text, " ", timeText);
        SpannableString spannableString2 = new SpannableString(richParserManager.parseText(textView.getContext(), truncatedText));
        spannableString2.setSpan(new AbsoluteSizeSpan(14, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new AbsoluteSizeSpan(10, true), text.length() + 1, truncatedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), R.color.alpha_black_27)), text.length() + 1, truncatedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (userInfo != null) {
            spannableString2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), R.color.alpha_black_27)), userInfo.userNameStart, userInfo.colonIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Draws timeText over the suffix range itself. getSize reserves its width, and draw uses the
        // line baseline, so the suffix lines up with the 14dp text.
        ReplacementSpan replacementSpan = new ReplacementSpan() {
            @Override
            public final void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                Paint paint2 = new Paint(paint);
                TextView textView2 = textView;
                // The suffix is drawn at 10 × scaledDensity, which is 10sp. The AbsoluteSizeSpan
                // above is 10dp, so the two differ when the font scale is not 1.
                paint2.setTextSize(textView2.getResources().getDisplayMetrics().scaledDensity * 10.0f);
                paint2.setColor(ContextCompat.getColor(textView2.getContext(), R.color.alpha_black_27));
                canvas.drawText(timeText, 0, timeText.length(), x, y, paint2);
            }

            @Override
            public final int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
                Paint paint2 = new Paint(paint);
                paint2.setTextSize(textView.getResources().getDisplayMetrics().scaledDensity * 10.0f);
                return (int) paint2.measureText(timeText);
            }
        };
        spannableString2.setSpan(replacementSpan, text.length() + 1, truncatedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString2;
    }

    /**
     * Span range for the author name. The start is always 3, and only the end comes from the
     * caller.
     */
    public static final class UserInfo {
        public final int userNameStart;
        public final int colonIndex;

        public UserInfo(int colonIndex) {
            this.userNameStart = 3;
            this.colonIndex = colonIndex;
        }

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof UserInfo)) {
                return false;
            }
            UserInfo userInfo = (UserInfo) obj;
            int i = userInfo.userNameStart;
            if (this.userNameStart != i) {
                return false;
            }
            return this.colonIndex == userInfo.colonIndex;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            // Combines the fields as 31 × userNameStart + colonIndex, which matches equals.
            return Integer.hashCode(this.colonIndex) + (Integer.hashCode(this.userNameStart) * 31);
        }

        @Override // java.lang.Object
        public final String toString() {
            StringBuilder sb = new StringBuilder("UserInfo(userNameStart=");
            sb.append(this.userNameStart);
            sb.append(", colonIndex=");
            return sb.append(this.colonIndex).append(")").toString();
        }
    }
}
