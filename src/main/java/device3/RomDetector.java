package device3;

import android.os.Build;

import app.core.helpers.CommonHelper;

import app.push.BatmanLog;

import com.lorvodex.utils.core.DeviceBrandUtils;

import kotlin.text.StringsKt;

public final class RomDetector {

    /**
     * The ROM version property key switches at API 31 (Android S).
     */
    public final static String ROM_PROP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? "ro.build.version.oplusrom" : "ro.build.version.opporom";

    /**
     * Returns the manufacturer, a space, then the first vendor property that is non-null and
     * passes the q_2.r0 check. Properties are tried in a fixed order. If none matches, the suffix
     * is "unknown".
     */
    public static String getOsName() {
        String result;

        StringBuilder sb = new StringBuilder();
        sb.append(Build.MANUFACTURER);
        sb.append(' ');


        String str = CommonHelper.getSystemProperty("ro.build.version.emui", null);

        if (str != null && !StringsKt.isBlank(str)) {
            result = CommonHelper.getSystemProperty("ro.build.version.emui", null);
        } else {
            String str2 = CommonHelper.getSystemProperty("ro.miui.ui.version.name", null);
            if (str2 != null && !StringsKt.isBlank(str2)) {
                result = CommonHelper.getSystemProperty("ro.miui.ui.version.name", null);
            } else {
                String str3 = CommonHelper.getSystemProperty("ro.vivo.os.version", null);
                if (str3 != null && !StringsKt.isBlank(str3)) {
                    // This branch joins two properties, the OS name and the version, separated by
                    // a space.
                    result = CommonHelper.getSystemProperty("ro.vivo.os.name", null) + " " + CommonHelper.getSystemProperty("ro.vivo.os.version", null);
                } else {
                    String str4 = CommonHelper.getSystemProperty(ROM_PROP, null);
                    if (str4 != null && !StringsKt.isBlank(str4)) {
                        result = CommonHelper.getSystemProperty(ROM_PROP, null);
                    } else {
                        // Unlike the earlier lookups, this one defaults to an empty string instead
                        // of null.
                        String str5 = CommonHelper.getSystemProperty("ro.build.display.id", "");
                        if (str5 != null && !StringsKt.isBlank(str5)) {
                            result = CommonHelper.getSystemProperty("ro.build.display.id", "");
                        } else {
                            result = "unknown";
                        }
                    }
                }
            }
        }

        sb.append(result);
        String resultOS = sb.toString();
        BatmanLog.logInfo("resultOS : " + resultOS);
        return resultOS;
    }


    /**
     * True for any of the three listed brands.
     */
    public static boolean isOppoFamily() {
        return DeviceBrandUtils.isBrand("oppo") || DeviceBrandUtils.isBrand("realme") || DeviceBrandUtils.isBrand("oneplus");
    }

    /**
     * A superset of isOppoFamily.
     */
    public static boolean isChineseBrand() {
        return DeviceBrandUtils.isHuawei() || DeviceBrandUtils.isHonor() || isOppoFamily() || DeviceBrandUtils.isBrand("xiaomi") || DeviceBrandUtils.isBrand("vivo");
    }
}
