package app.color;

import android.graphics.Color;

/**
 * Parses the message board cards' colour strings ("#RRGGBB" or "#AARRGGBB"). Written from its
 * caller, CardMsgAdapter: a colour that does not parse gives white.
 */
public final class ColorHelper {

    public static ColorValue parseColor(String color) {
        int value;
        try {
            value = Color.parseColor(color);
        } catch (RuntimeException e) {
            value = Color.WHITE;
        }
        return new ColorValue(value);
    }

    public static final class ColorValue {
        public final int color;

        public ColorValue(int color) {
            this.color = color;
        }

        public int getCurrentColor() {
            return color;
        }
    }
}
