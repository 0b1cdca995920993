/*
 * Classifies a network, from its int type and type name, as 2G, 3G, 4G, 5G, mobile or Wi-Fi. Class
 * initialization looks up platform methods and constants by reflection, each through invokeSafely,
 * so a failed lookup leaves null. The classifiers prefer the reflected method. They fall back to
 * fixed name lists, matched after upper-casing, when the method is missing, the class value is -1,
 * or the reflective call throws. The static fields are shared state set during initialization.
 */
package app.network5;

import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkTypeHelper {
    /**
     * -1 means no usable class value; while it holds, the matching 2G, 3G or 4G check skips
     * reflection.
     */
    public static int networkClass2gValue = -1;
    public static int networkClass3gValue = -1;
    public static int networkClass4gValue = -1;
    /**
     * A null handle makes isMobileType and isWifiType hit their exception path and decide by name.
     */
    public static Method isNetworkTypeMobileMethod = null;
    public static Method isNetworkTypeWifiMethod = null;
    public static Method getNetworkClassMethod = null;

    static {
        NetworkTypeHelper helper = new NetworkTypeHelper();
        isNetworkTypeMobileMethod = (Method) invokeSafely(helper, IsNetworkTypeMobileMethod.INSTANCE);
        isNetworkTypeWifiMethod = (Method) invokeSafely(helper, IsNetworkTypeWifiMethod.INSTANCE);
        getNetworkClassMethod = (Method) invokeSafely(helper, GetNetworkClassMethod.INSTANCE);
        // A lookup can yield null. The value lambdas then return null, and the code below maps
        // that to -1.
        Field network2gField = (Field) invokeSafely(helper, NetworkClass2gField.INSTANCE);
        Field network3gField = (Field) invokeSafely(helper, NetworkClass3gField.INSTANCE);
        Field network4gField = (Field) invokeSafely(helper, NetworkClass4gField.INSTANCE);
        Integer value2g = (Integer) invokeSafely(helper, new Network2gValue(network2gField));
        networkClass2gValue = value2g != null ? value2g.intValue() : -1;
        Integer value3g = (Integer) invokeSafely(helper, new Network3gValue(network3gField));
        networkClass3gValue = value3g != null ? value3g.intValue() : -1;
        Integer value4g = (Integer) invokeSafely(helper, new Network4gValue(network4gField));
        if (value4g != null) {
            value4g.intValue();
        }
        // The reflected class values are discarded, so checks fall back to type names.
        networkClass2gValue = -1;
        networkClass3gValue = -1;
        networkClass4gValue = -1;
    }

    /**
     * Runs one lookup and turns any Exception into null. The lookup lambdas rethrow checked
     * reflection exceptions unchecked, so those are caught here too; Errors still propagate.
     */
    public static Object invokeSafely(NetworkTypeHelper helper, Function0 method) {
        try {
            return method.invoke();
        } catch (Exception e) {
            e.toString();
            return null;
        }
    }

    public static boolean is2gType(int type, String typeName) {
        // Names are upper-cased with the default locale before matching, so "edge" matches EDGE.
        String[] network2gTypes = new String[]{"GPRS", "GSM", "EDGE", "CDMA", "1XRTT", "IDEN"};

        // Reflective path: getNetworkClass(type) is called statically and its result compared by
        // equals with the boxed class value. A null or different result gives false, and any
        // invocation exception falls back to the name list.
        if (getNetworkClassMethod != null && networkClass2gValue != -1) {
            try {
                Object result = getNetworkClassMethod.invoke(null, type);
                return Intrinsics.areEqual(result, Integer.valueOf(networkClass2gValue));
            } catch (Exception e) {
                // typeName must be non-null on any name path, or toUpperCase throws
                // NullPointerException.
                return ArraysKt.contains(network2gTypes, typeName.toUpperCase(Locale.getDefault()));
            }
        } else {
            return ArraysKt.contains(network2gTypes, typeName.toUpperCase(Locale.getDefault()));
        }
    }

    public static boolean is3gType(int type, String typeName) {
        String[] network3gTypes = new String[]{"UMTS", "EVDO_0", "EVDO_A", "HSDPA", "HSUPA", "HSPA", "EVDO_B", "EHRPD", "HSPAP", "TD_SCDMA"};

        // Same scheme as is2gType, using the 3G class value and names.
        if (getNetworkClassMethod != null && networkClass3gValue != -1) {
            try {
                Object result = getNetworkClassMethod.invoke(null, type);
                return Intrinsics.areEqual(result, Integer.valueOf(networkClass3gValue));
            } catch (Exception e) {
                return ArraysKt.contains(network3gTypes, typeName.toUpperCase(Locale.getDefault()));
            }
        } else {
            return ArraysKt.contains(network3gTypes, typeName.toUpperCase(Locale.getDefault()));
        }
    }

    public static boolean is4gType(int type, String typeName) {
        String[] network4gTypes = new String[]{"LTE", "LTE_CA", "IWAN"};

        // Same scheme as is2gType, using the 4G class value and names.
        if (getNetworkClassMethod != null && networkClass4gValue != -1) {
            try {
                Object result = getNetworkClassMethod.invoke(null, type);
                return Intrinsics.areEqual(result, Integer.valueOf(networkClass4gValue));
            } catch (Exception e) {
                return ArraysKt.contains(network4gTypes, typeName.toUpperCase(Locale.getDefault()));
            }
        } else {
            return ArraysKt.contains(network4gTypes, typeName.toUpperCase(Locale.getDefault()));
        }
    }

    public static boolean is5gType(int type, String typeName) {
        // From API 29 (Q) only the int type is compared with NETWORK_TYPE_NR and the name is
        // ignored. Earlier versions compare only the upper-cased name with NR.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Integer[] network5gTypes = new Integer[]{TelephonyManager.NETWORK_TYPE_NR};
            return ArraysKt.contains(network5gTypes, Integer.valueOf(type));
        } else {
            return Intrinsics.areEqual(typeName.toUpperCase(Locale.getDefault()), "NR");
        }
    }

    public static boolean isMobileType(int type, String typeName) {
        boolean result;
        try {
            // invoke(null, ...) treats the method as static. A null handle throws
            // NullPointerException, which is caught so the name list decides. A null, false or
            // non-Boolean result gives false.
            Object invokeResult = isNetworkTypeMobileMethod.invoke(null, type);
            result = Intrinsics.areEqual(invokeResult, true);
        } catch (Exception e) {
            // For example, typeName "mobile_mms" upper-cases to MOBILE_MMS and returns true.
            String[] networkTypes = new String[]{"MOBILE", "MOBILE_MMS", "MOBILE_SUPL", "MOBILE_DUN", "MOBILE_HIPRI", "MOBILE_FOTA", "MOBILE_IMS", "MOBILE_CBS", "MOBILE_IA", "MOBILE_EMERGENCY"};
            result = ArraysKt.contains(networkTypes, typeName.toUpperCase(Locale.getDefault()));
        }
        return result;
    }

    public static boolean isWifiType(int type, String typeName) {
        boolean result;
        try {
            // Same pattern as isMobileType. The name list, e.g. "wifi" matching WIFI, is used only
            // when the reflective call throws.
            Object invokeResult = isNetworkTypeWifiMethod.invoke(null, type);
            result = Intrinsics.areEqual(invokeResult, true);
        } catch (Exception e) {
            String[] networkTypes = new String[]{"WIFI", "WIFI_P2P"};
            result = ArraysKt.contains(networkTypes, typeName.toUpperCase(Locale.getDefault()));
        }
        return result;
    }
}
