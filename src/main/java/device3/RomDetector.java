/*
 * Describes the device's ROM for logs and brand checks. getOsName probes system properties in a
 * fixed order, takes the first non-blank one and prefixes it with Build.MANUFACTURER and a space;
 * isOppoFamily and isChineseBrand test the brand through DeviceBrandUtils, the second reusing the
 * first.
 */
package device3;

import android.os.Build;

import app.core.helpers.CommonHelper;

import app.push.BatmanLog;

import com.lorvodex.utils.core.DeviceBrandUtils;

import kotlin.text.StringsKt;

public final class RomDetector {

    /**
     * From API level S onward the ROM version is read from one property key; older releases use
     * the other.
     */
    public final static String ROM_PROP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? "ro.build.version.oplusrom" : "ro.build.version.opporom";

    public static String getOsName() {
        String result;

        StringBuilder sb = new StringBuilder();
        sb.append(Build.MANUFACTURER);
        sb.append(' ');


        // Probe order is EMUI, MIUI, vivo, ROM_PROP, then the display id; a value that is null or
        // only whitespace falls through to the next, and each hit reads the property a second time
        // for the result.
        String emuiVersion = CommonHelper.getSystemProperty("ro.build.version.emui", null);

        if (emuiVersion != null && !StringsKt.isBlank(emuiVersion)) {
            result = CommonHelper.getSystemProperty("ro.build.version.emui", null);
        } else {
            String miuiVersion = CommonHelper.getSystemProperty("ro.miui.ui.version.name", null);
            if (miuiVersion != null && !StringsKt.isBlank(miuiVersion)) {
                result = CommonHelper.getSystemProperty("ro.miui.ui.version.name", null);
            } else {
                String vivoVersion = CommonHelper.getSystemProperty("ro.vivo.os.version", null);
                if (vivoVersion != null && !StringsKt.isBlank(vivoVersion)) {
                    // The vivo case joins the OS name and version with a space, so a missing name
                    // appears as the text null.
                    result = CommonHelper.getSystemProperty("ro.vivo.os.name", null) + " " + CommonHelper.getSystemProperty("ro.vivo.os.version", null);
                } else {
                    String romVersion = CommonHelper.getSystemProperty(ROM_PROP, null);
                    if (romVersion != null && !StringsKt.isBlank(romVersion)) {
                        result = CommonHelper.getSystemProperty(ROM_PROP, null);
                    } else {
                        String displayId = CommonHelper.getSystemProperty("ro.build.display.id", "");
                        if (displayId != null && !StringsKt.isBlank(displayId)) {
                            result = CommonHelper.getSystemProperty("ro.build.display.id", "");
                        } else {
                            // Example: manufacturer M with none of the properties set yields "M
                            // unknown".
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


    public static boolean isOppoFamily() {
        return DeviceBrandUtils.isBrand("oppo") || DeviceBrandUtils.isBrand("realme") || DeviceBrandUtils.isBrand("oneplus");
    }

    public static boolean isChineseBrand() {
        return DeviceBrandUtils.isHuawei() || DeviceBrandUtils.isHonor() || isOppoFamily() || DeviceBrandUtils.isBrand("xiaomi") || DeviceBrandUtils.isBrand("vivo");
    }
}
