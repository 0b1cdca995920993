package app.chat.display;

import androidx.core.content.ContextCompat;

import app.AppContext;

import com.soltarex.common.chat.richtext.RichParserManager;

public final class RichParserHolder {

    /**
     * Set once during class loading; getRichParser reads its value on each call.
     */
    public static final fz.k richParserLazy;

    static {
        n7.g factory = new n7.g(14);
        richParserLazy = new fz.k<>(factory);
    }

    /**
     * The day color comes first (callers pass colorX, colorX_night). The choice is made per call, so a mode switch applies from the
     * next call.
     */
    public static int themeColor(int dayColor, int nightColor) {
        return ContextCompat.getColor(AppContext.context, !AppContext.isNightMode() ? dayColor : nightColor);
    }

    public static RichParserManager getRichParser() {
        return (RichParserManager) richParserLazy.getValue();
    }
}
