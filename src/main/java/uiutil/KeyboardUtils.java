/*
 * Caches the soft keyboard height in a static, backed by the "keyboard.info" store, with a 275 dp
 * default converted to pixels at class load. Also hides the keyboard for an activity.
 */
package uiutil;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import storage.KvStore;


public final class KeyboardUtils {
    public static int keyboardHeight;
    public final static int defaultKeyboardHeight = (int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 275, android.content.res.Resources.getSystem().getDisplayMetrics());

    public static final int loadKeyboardHeight(int defaultHeight) {
        int i = keyboardHeight;
        // The store is read only while the cache is unset or still equal to the default. A learned
        // height is returned without reading the store.
        if (i == 0 || i == defaultHeight) {
            keyboardHeight = KvStore.forName("keyboard.info").getInt("sp.key.keyboard.height", defaultHeight);
        }
        // A stored 0 also falls back to the default, so the result is never 0 unless the default
        // is 0.
        if (keyboardHeight == 0) {
            keyboardHeight = defaultHeight;
        }
        return keyboardHeight;
    }

    public static final void hideKeyboard(Context context) {
        if (context == null) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Only an Activity works here. Any other context throws ClassCastException, which the
            // catch swallows, leaving the keyboard as it was.
            Activity activity = (Activity) context;
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
            // 收起键盘失败时忽略
        }
    }
}
