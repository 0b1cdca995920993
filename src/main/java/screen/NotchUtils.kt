package screen

import android.app.Activity
import android.os.Build

/**
 * The screen's notch (display cutout) as the window reports it: whether the top edge has one and
 * how tall it is in pixels (0 without one, or before API 28).
 */
object NotchUtils {
    @JvmStatic
    fun hasNotch(activity: Activity): Boolean = notchHeight(activity) > 0

    @JvmStatic
    fun notchHeight(activity: Activity): Int {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return 0
        val cutout = activity.window?.decorView?.rootWindowInsets?.displayCutout ?: return 0
        return cutout.safeInsetTop
    }
}
