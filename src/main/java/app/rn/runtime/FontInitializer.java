package app.rn.runtime;

import android.app.Application;

import app.bundle.FontInfo;
import app.json.values.RemoteFontUtils;
import app.zalsavan.ReactBundleStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.Map;

/**
 * Loads, at the RN runtime's start, the fonts that earlier resource configs downloaded (the local
 * font map), as ConfigProcessor does for each new config; entries missing a url, name or type are
 * skipped.
 */
public final class FontInitializer implements Function0<Unit> {
    public final Application application;

    public FontInitializer(Application application) {
        this.application = application;
    }

    @Override
    public Unit invoke() {
        Map<?, ?> fonts = ReactBundleStore.loadFontMap();
        for (Object value : fonts.values()) {
            FontInfo font = (FontInfo) value;
            if (font != null && font.getUrl() != null && font.getName() != null && font.getType() != null) {
                RemoteFontUtils.loadFont(font.getUrl(), font.getName(), font.getType());
            }
        }
        return Unit.INSTANCE;
    }
}
