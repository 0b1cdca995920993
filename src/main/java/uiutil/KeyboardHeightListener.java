/*
 * On every global layout, estimates the soft keyboard height as the screen height minus the status
 * bar minus the visible window frame, and decides whether the keyboard is showing. Two
 * caller-owned BooleanRefs carry state between calls: wasVisible is the last reported state, and
 * wasShown records that the keyboard has appeared once. The callback fires only when visibility
 * changes. When the keyboard shows at a new height, that height and a running maximum are written
 * to the "keyboard.info" store and to KeyboardUtils.keyboardHeight, which the visibility threshold
 * itself reads.
 */
package uiutil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lorvodex.utils.core.ScreenUtils;

import app.codec.AppHelper;

import kotlin.jvm.functions.Function2;



import kotlin.jvm.internal.Ref;

import storage.KvStore;

public final class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View rootView;

    public final Context context;

    public final Ref.BooleanRef wasShown;

    public final Ref.BooleanRef wasVisible;

    public final Function2 onVisibilityChanged;

    public KeyboardHeightListener(View rootView, Context context, Ref.BooleanRef wasShown, Ref.BooleanRef wasVisible, Function2 onVisibilityChanged) {
        this.rootView = rootView;
        this.context = context;
        this.wasShown = wasShown;
        this.wasVisible = wasVisible;
        this.onVisibilityChanged = onVisibilityChanged;
    }

    @Override
    public final void onGlobalLayout() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int windowHeight = ScreenUtils.getScreenHeight(context);
        int statusBarHeight = AppHelper.getStatusBarHeight();
        int availableHeight = windowHeight - statusBarHeight;
        // Height of the part of the window not covered by the keyboard or system bars.
        int visibleHeight = rect.bottom - rect.top;
        // With a 2400 px screen, an 80 px status bar and a 1400 px visible frame, the estimate is
        // 2320 - 1400 = 920 px.
        int keyboardHeight = availableHeight - visibleHeight;
        // Negative estimates are skipped until the keyboard has shown once. After that, every
        // layout is evaluated, so a hide is still reported.
        if (keyboardHeight >= 0 || wasShown.element) {
            // 计算导航栏高度
            Resources res = Resources.getSystem();
            int navbarId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            // A missing resource gives a nav bar height of 0.
            int navbarHeight = navbarId != 0 ? res.getDimensionPixelSize(navbarId) : 0;
            // 判断键盘是否可见
            boolean isKeyboardVisible = keyboardHeight > navbarHeight && keyboardHeight > (KeyboardUtils.loadKeyboardHeight(KeyboardUtils.defaultKeyboardHeight) >> 1);
            // Repeated layouts in the same state trigger no callback.
            if (wasVisible.element != isKeyboardVisible) {

                if (isKeyboardVisible) {

                    if (KeyboardUtils.keyboardHeight != keyboardHeight) {
                        KvStore.forName("keyboard.info").putInt2("sp.key.keyboard.height", keyboardHeight);
                        KvStore store = KvStore.forName("keyboard.info");
                        int defaultHeight = KeyboardUtils.defaultKeyboardHeight;
                        // maxHeight becomes the largest of the loaded height, the stored max
                        // (default 275 dp) and the new height. For example, 800, 850 and 920 give
                        // 920.
                        int maxHeight = KeyboardUtils.loadKeyboardHeight(defaultHeight);
                        int storedMaxHeight = KvStore.forName("keyboard.info").getInt("sp.key.keyboard.maxheight", defaultHeight);
                        if (maxHeight < storedMaxHeight) {
                            maxHeight = storedMaxHeight;
                        }
                        if (maxHeight < keyboardHeight) {
                            maxHeight = keyboardHeight;
                        }
                        store.putInt2("sp.key.keyboard.maxheight", maxHeight);
                        // Updating the static last lets later layouts at the same height skip the
                        // writes.
                        KeyboardUtils.keyboardHeight = keyboardHeight;
                    }
                    wasShown.element = true;
                    wasVisible.element = true;
                    // Visible reports TRUE with the height in pixels; hidden reports FALSE with 0.
                    onVisibilityChanged.invoke(Boolean.TRUE, keyboardHeight);
                } else {
                    wasVisible.element = false;
                    onVisibilityChanged.invoke(Boolean.FALSE, 0);
                }
            }
        }
    }
}
