package app.chat.display;

import androidx.core.content.ContextCompat;

import theme.AppContext;

import com.lorvodex.utils.XYUtilsCenter;

import com.soltarex.common.chat.richtext.RichParserManager;

public final class RichParserHolder {

    /**
     * Set once during class loading; getRichParser reads its value on each call.
     */
    public static final kotlin.Lazy richParserLazy;

    static {
        n7.g factory = new n7.g(14);
        richParserLazy = kotlin.LazyKt.lazy(factory);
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
