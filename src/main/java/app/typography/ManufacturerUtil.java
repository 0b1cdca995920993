/*
 * Maps the running device to a small integer code. Devices below Android Q get 6, a device whose
 * manufacturer or brand matches one of the known name groups gets 0 to 4, and any other device on
 * Q or later gets 5.
 */
package app.typography;

import android.os.Build;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import java.util.Locale;
import java.util.Map;

import app.monitor.MiscUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ManufacturerUtil {
    public static final Map<String, Integer> brandCodes;

    static {
        Pair[] pairArr = {
                new Pair<>("HUAWEI", 0),
                new Pair<>("HONOR", 1),
                new Pair<>("XIAOMI", 2),
                new Pair<>("OPPO", 3),
                new Pair<>("VIVO", 4),
                new Pair<>("ABOVE_Q", 5),
                new Pair<>("BELOW_Q", 6)
        };
        brandCodes = MapsKt.mapOf(pairArr);
    }

    // Returned values match the codes in brandCodes
    public static int getBrandCode() {
        // The API level check runs first, so an older device gets 6 whatever its maker.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return 6;
        }
        String manufacturer = Build.MANUFACTURER;
        // Lowercasing with the English locale keeps the comparison independent of the device
        // language, such as the Turkish dotless-i rules.
        Locale locale = Locale.ENGLISH;
        if (Intrinsics.areEqual(manufacturer.toLowerCase(locale), "huawei") || Intrinsics.areEqual(Build.BRAND.toLowerCase(locale), "huawei")) {
            return 0;
        } else if (Intrinsics.areEqual(manufacturer.toLowerCase(locale), "honor") || Intrinsics.areEqual(Build.BRAND.toLowerCase(locale), "honor")) {
            return 1;
        } else if (MiscUtils.isManufacturerOrBrand("xiaomi") || MiscUtils.isManufacturerOrBrand("meitu") || MiscUtils.isManufacturerOrBrand("redmi")) {
            return 2;
        } else if (MiscUtils.isManufacturerOrBrand("oppo") || MiscUtils.isManufacturerOrBrand("realme") || MiscUtils.isManufacturerOrBrand("oneplus")) {
            return 3;
        } else if (Intrinsics.areEqual(manufacturer.toLowerCase(locale), "vivo") || Intrinsics.areEqual(Build.BRAND.toLowerCase(locale), "vivo")) {
            return 4;
        }
        return 5;
    }
}
