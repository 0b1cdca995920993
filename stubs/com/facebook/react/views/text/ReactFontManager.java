// Stand-in for React Native's ReactFontManager (the engine is not served): the typefaces the app
// registers for JS font families, by family and style, that RN text of that family is drawn with.
package com.facebook.react.views.text;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class ReactFontManager {
    private static final ReactFontManager INSTANCE = new ReactFontManager();

    private final Map<String, Map<Integer, Typeface>> typefaces = new HashMap<>();

    public static ReactFontManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setTypeface(String fontFamilyName, int style, Typeface typeface) {
        if (typeface == null) {
            return;
        }
        Map<Integer, Typeface> styles = typefaces.get(fontFamilyName);
        if (styles == null) {
            styles = new HashMap<>();
            typefaces.put(fontFamilyName, styles);
        }
        styles.put(style, typeface);
    }
}
