package theme;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.lorvodex.utils.XYUtilsCenter;

/**
 * The theme library's resource lookup: colours and drawables of the running theme, read through the
 * Application, and the status bar's colour and icon style.
 */
public final class ColorResolver {

    private ColorResolver() {
    }

    private static Context context() {
        return XYUtilsCenter.getApplication();
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(context(), colorRes);
    }

    public static int resolveColor(int colorRes) {
        return getColor(colorRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(context(), drawableRes);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** Dark icons on a light status bar. */
    public static void setStatusBarLightMode(Activity activity) {
        setLightStatusBarFlag(activity, true);
    }

    /** Light icons on a dark status bar. */
    public static void setStatusBarDarkMode(Activity activity) {
        setLightStatusBarFlag(activity, false);
    }

    /** The icon style that the activity's theme asks for: light icons in night mode, dark otherwise. */
    public static void applyStatusBarStyle(Activity activity) {
        int night = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        setLightStatusBarFlag(activity, night != Configuration.UI_MODE_NIGHT_YES);
    }

    private static void setLightStatusBarFlag(Activity activity, boolean light) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
