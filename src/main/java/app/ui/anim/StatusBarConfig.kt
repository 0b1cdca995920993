package app.ui.anim

import android.view.WindowManager

/**
 * Status bar capabilities of the device that the picker's window setup (MaterialSelectActivity)
 * checks before touching vendor fields.
 */
object StatusBarConfig {
    /** Flyme's window attributes carry the dark-icon flag (MEIZU_FLAG_DARK_STATUS_BAR_ICON and meizuFlags). */
    @JvmField
    val meizuDarkIconSupported: Lazy<Boolean> = lazy {
        try {
            WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
            true
        } catch (e: NoSuchFieldException) {
            false
        }
    }
}
