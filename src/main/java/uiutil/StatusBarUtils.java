/*
 * Two ways to switch status bar icons between dark and light through vendor-specific window fields
 * or methods reached by reflection. If a field, class or method is missing, the exception is
 * logged and the window is left unchanged.
 */
package uiutil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import app.log.AppLogger;
import app.ui.anim.StatusBarConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class StatusBarUtils {

    public static void setStatusBarDarkIconMeizu(Activity activity, boolean dark) {
        Window w = activity != null ? activity.getWindow() : null;
        // Runs only when a window exists and the StatusBarConfig flag reads true.
        if (w != null && StatusBarConfig.meizuDarkIconSupported.getValue().booleanValue()) {
            try {
                WindowManager.LayoutParams lp = w.getAttributes();
                Field darkSet = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field callback = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkSet.setAccessible(true);
                callback.setAccessible(true);
                // The flag constant is a static field, so it is read with a null instance.
                int bit = darkSet.getInt(null);
                int value = callback.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    // bit ^ -1 equals ~bit, which clears only that bit. For value 0b1010 and bit
                    // 0b0010, the result is 0b1000.
                    value &= bit ^ -1;
                }
                callback.setInt(lp, value);
                // Reassigning the attributes makes the window apply the changed flags.
                w.setAttributes(lp);
            } catch (Throwable e) {
                AppLogger.error("StatusBarUtils", e);
            }
        }
    }
    @SuppressLint("PrivateApi")
    public static void setStatusBarDarkIconMiui(Activity activity, boolean dark) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            // On platforms without this class, Class.forName throws, and the catch below logs it.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The mask argument is the dark-mode flag alone, so only that bit changes. Passing the
            // flag sets it, and passing 0 clears it.
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);//第一个参数为添加属性值，第二个为属性值
        } catch (Exception e) {
            AppLogger.error("StatusBarUtils", e);
        }
    }
}
