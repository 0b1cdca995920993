package app.typography;

import android.os.Build;

import fz.g;

import gz.k0;

import java.util.Locale;
import java.util.Map;

import app.monitor.MiscUtils;

import rz.k;

public final class ManufacturerUtil {
    public static final Map<String, Integer> brandCodes;

    static {
        g[] pairArr = {
                new g<>("HUAWEI", 0),
                new g<>("HONOR", 1),
                new g<>("XIAOMI", 2),
                new g<>("OPPO", 3),
                new g<>("VIVO", 4),
                new g<>("ABOVE_Q", 5),
                new g<>("BELOW_Q", 6)
        };
        brandCodes = k0.o0(pairArr);
    }

    // Returned values match the codes in brandCodes
    public static int getBrandCode() {
        // Below API 29 the brand is never checked, so every such device gets BELOW_Q (6).
        if (Build.VERSION.SDK_INT < 29) {
            return 6;
        }
        String manufacturer = Build.MANUFACTURER;
        Locale locale = Locale.ENGLISH;
        // Both names are lowercased with Locale.ENGLISH, so matching does not depend on the device
        // locale.
        if (k.a(manufacturer.toLowerCase(locale), "huawei") || k.a(Build.BRAND.toLowerCase(locale), "huawei")) {
            return 0;
        } else if (k.a(manufacturer.toLowerCase(locale), "honor") || k.a(Build.BRAND.toLowerCase(locale), "honor")) {
            return 1;
        } else if (MiscUtils.isBrand("xiaomi") || MiscUtils.isBrand("meitu") || MiscUtils.isBrand("redmi")) {
            return 2;
        } else if (MiscUtils.isBrand("oppo") || MiscUtils.isBrand("realme") || MiscUtils.isBrand("oneplus")) {
            return 3;
        } else if (k.a(manufacturer.toLowerCase(locale), "vivo") || k.a(Build.BRAND.toLowerCase(locale), "vivo")) {
            return 4;
        }
        // Any other manufacturer on API 29 or higher falls back to ABOVE_Q (5).
        return 5;
    }
}
