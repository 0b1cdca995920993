package filetype;

import com.lorvodex.utils.XYUtilsCenter;

import java.io.File;

public final class ApkUtils {
    private ApkUtils() {
    }

    /** Whether the file is a whole, installable package: the package manager can read it. */
    public static boolean isVerified(File apk) {
        return XYUtilsCenter.getApplication().getPackageManager().getPackageArchiveInfo(apk.getPath(), 0) != null;
    }
}
