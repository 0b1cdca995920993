package packages

import android.content.Context
import android.content.pm.PackageManager

/**
 * Installed-package checks for the push statistics report (app.monitor.MiscUtils). A null or
 * unknown package is not installed and has version code 0.
 */
object PackageUtils {

    @JvmStatic
    fun isInstalled(context: Context, packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) {
            return false
        }
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    @JvmStatic
    fun getVersionCode(context: Context, packageName: String?): Int {
        if (!isInstalled(context, packageName)) {
            return 0
        }
        return context.packageManager.getPackageInfo(packageName!!, 0).longVersionCode.toInt()
    }
}
