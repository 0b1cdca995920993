package app.chat.display;

import androidx.core.content.ContextCompat;

import theme.AppContext;

import com.lorvodex.utils.XYUtilsCenter;

import com.soltarex.common.chat.richtext.RichParserManager;
import com.soltarex.common.chat.richtext.base.EmojiParser;

public final class RichParserHolder {

    /**
     * Set once during class loading; getRichParser reads its value on each call.
     */
    public static final kotlin.Lazy richParserLazy;

    static {
        // The app-wide parser: emoji codes to images, as each screen's own parser registers them.
        richParserLazy = kotlin.LazyKt.lazy(() -> {
            RichParserManager manager = new RichParserManager(XYUtilsCenter.getApplication());
            manager.registerParser(new EmojiParser(XYUtilsCenter.getApplication(), 0));
            return manager;
        });
    }

    /**
     * The day color comes first (callers pass colorX, colorX_night). The choice is made per call, so a mode switch applies from the
     * next call.
     */
    public static int themeColor(int dayColor, int nightColor) {
        return ContextCompat.getColor(XYUtilsCenter.getApplication(), AppContext.isLightTheme(XYUtilsCenter.getApplication()) ? dayColor : nightColor);
    }

    public static RichParserManager getRichParser() {
        return (RichParserManager) richParserLazy.getValue();
    }
}
