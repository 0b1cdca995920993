// Stand-in for React Native's ColorPropConverter (the engine is not served): turns a colour that JS
// hands a view property into an ARGB int: a number as it is, or a platform colour
// ({semantic: ["@android:color/black", "?attr/colorAccent", ...]}), the first name that resolves.
package com.facebook.react.bridge;

import android.content.Context;
import android.util.TypedValue;

public final class ColorPropConverter {

    private ColorPropConverter() {
    }

    public static Integer getColor(Object value, Context context) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof ReadableMap && ((ReadableMap) value).hasKey("semantic")) {
            ReadableArray names = ((ReadableMap) value).getArray("semantic");
            for (int i = 0; i < names.size(); i++) {
                Integer color = resolve(context, names.getString(i));
                if (color != null) {
                    return color;
                }
            }
            throw new IllegalArgumentException("ColorValue: none of the platform colours resolved: " + names);
        }
        throw new IllegalArgumentException("ColorValue: the value must be a number or a platform colour: " + value);
    }

    /** "@[package:]color/name" through the resources, "?[package:]attr/name" through the theme; null when absent. */
    private static Integer resolve(Context context, String path) {
        if (path == null || path.length() < 2) {
            return null;
        }
        boolean attr = path.charAt(0) == '?';
        if (!attr && path.charAt(0) != '@') {
            return null;
        }
        String name = path.substring(1);
        String pkg = context.getPackageName();
        int colon = name.indexOf(':');
        if (colon >= 0) {
            pkg = name.substring(0, colon);
            name = name.substring(colon + 1);
        }
        int slash = name.indexOf('/');
        String type = slash >= 0 ? name.substring(0, slash) : (attr ? "attr" : "color");
        name = name.substring(slash + 1);
        int id = context.getResources().getIdentifier(name, type, pkg);
        if (id == 0) {
            return null;
        }
        if (!attr) {
            return context.getResources().getColor(id, context.getTheme());
        }
        TypedValue out = new TypedValue();
        if (!context.getTheme().resolveAttribute(id, out, true)) {
            return null;
        }
        return out.resourceId != 0 ? context.getResources().getColor(out.resourceId, context.getTheme()) : out.data;
    }
}
