package app.bundle;

import java.util.HashMap;

/**
 * The fonts the app has (being) downloaded, by family name; stored as JSON.
 */
public final class FontMapHolder {
    private final HashMap<String, FontInfo> fontMap = new HashMap<>();

    public HashMap<String, FontInfo> getFontMap() {
        return fontMap;
    }
}
