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
     * The night color comes first. The choice is made per call, so a mode switch applies from the
     * next call.
     */
    public static int themeColor(int nightColor, int dayColor) {
        return ContextCompat.getColor(AppContext.context, !AppContext.isNightMode() ? dayColor : nightColor);
    }

    public static RichParserManager getRichParser() {
        return (RichParserManager) richParserLazy.getValue();
    }
}
