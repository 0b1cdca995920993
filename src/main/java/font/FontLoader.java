package font;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/**
 * The app's text font. The app ships no font file of its own, so text uses the system sans-serif
 * family, in the style that the view already has.
 */
public final class FontLoader {

    public static void applyFont(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Typeface current = textView.getTypeface();
            int style = current == null ? Typeface.NORMAL : current.getStyle();
            textView.setTypeface(Typeface.create("sans-serif", style));
        }
    }
}
