package app.keyboard;

import android.content.Context;
import android.preference.PreferenceManager;

import app.helper.AppHelper;

/**
 * Keyboard height store. Reads `DEF_KEYBOARDHEIGHT` out of default
 * SharedPreferences and caches it, falling back to the cached default
 * when no height is stored.
 */
public final class KeyboardHeightCache {

    public static int cachedHeight = -1;

    public static int getKeyboardHeight(Context context) {
        // The first call seeds the cache from AppHelper.intOf(300).
        if (cachedHeight < 0) {
            cachedHeight = AppHelper.intOf(300);
        }

        int stored = PreferenceManager.getDefaultSharedPreferences(context).getInt("DEF_KEYBOARDHEIGHT", 0);

        // A missing key reads as 0, so only a positive stored height replaces the cache.
        if (stored > 0 && cachedHeight != stored) {
            cachedHeight = stored;
        }
        return cachedHeight;
    }
}
