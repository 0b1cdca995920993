/*
 * Decides whether a stored device level is still fresh and returns that level from the key-value
 * store. isCacheValid turns a configured validity window into days and compares it with the age of
 * a stored fetch timestamp. getDeviceLevel calls it with type 1, reads the stored level, and calls
 * fetchDeviceScore when the cache is stale or no positive level is stored. The parsed window can
 * be kept in AppHelper.cachedNumber, which is shared by every type.
 */
package app.cyvefen;

import android.annotation.SuppressLint;

import app.codec.AppHelper;
import app.json.flags.BooleanTypeToken;
import app.json.flags.StringTypeToken;
import app.log.AppLogger;
import app.log.BusinessType;

import com.google.gson.Gson;

import config3.ConfigHolder;

import storage.KvStore;

import validity.ValidityDuration;
import validity.ValidityDurationInfos;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

public final class StaticDeviceLevel {
    public static final int DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = 0;
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    /**
     * Returns true when the window is unknown (-1), or when the whole days since the last fetch do
     * not exceed the window.
     */
    public static boolean isCacheValid(int i) {
        int i13;
        Integer num = AppHelper.cachedNumber;
        // A value already in cachedNumber is used for any type, including types the config would
        // not match.
        if (num != null) {
            i13 = num.intValue();
        } else {
            String str = ConfigHolder.instance.getValue("android_cyvefen_validity_duration", new StringTypeToken().getType(), "");
            if (!Intrinsics.areEqual(str, "")) {
                try {
                    ValidityDurationInfos validityDurationInfos = new Gson().fromJson(str, ValidityDurationInfos.class);
                    ValidityDuration validityDuration = null;
                    // only type 0 has an entry; it takes the first one
                    for (ValidityDuration validityDuration2 : validityDurationInfos.getValidityDurations()) {
                        if (i == 0) {
                            validityDuration = validityDuration2;
                            break;
                        }
                    }
                    if (ConfigHolder.instance.getValue("andr_cyvefen_cache_opt", new BooleanTypeToken().getType(), Boolean.FALSE).booleanValue()) {
                        // With the cache option on, the result is stored so later calls skip the
                        // config parse. Storing null leaves nothing cached, so the next call
                        // parses again.
                        Integer num2 = validityDuration != null ? Integer.valueOf(0) : null;
                        AppHelper.cachedNumber = num2;
                        i13 = num2 != null ? num2.intValue() : -1;
                    } else {
                        i13 = validityDuration != null ? 0 : -1;
                    }
                } catch (Exception unused) {
                    i13 = -1;
                }
            } else {
                i13 = -1;
            }
        }
        if (i13 == -1) {
            return true;
        }
        long j13 = KvStore.getInstance("com.capa.cyvefen", null).getLong(i + "_last_fetch_stamp");
        StringBuilder sb2 = new StringBuilder("\u8ddd\u79bb\u4e0a\u4e00\u6b21\u83b7\u53d6\u5df2\u7ecf\u8fc7\u4e86\uff1a ");
        sb2.append(System.currentTimeMillis() - j13);
        sb2.append("ms");
        AppLogger.debug(BusinessType.CAPA_LOG, "CyveFen-StaticDevice", sb2.toString());
        // Integer division floors the age. With a window of 0, an age of 86,399,999 ms gives 0
        // days and is valid, while 86,400,000 ms gives 1 day and is not.
        if (((System.currentTimeMillis() - j13) / 86400000) <= i13) {
            return true;
        }
        return false;
    }

    @SuppressLint({"CheckResult"})
    public static void fetchDeviceScore() {
        // Only writes two debug log lines; no request is made here.
        BusinessType businessType = BusinessType.CAPA_LOG;
        AppLogger.debug(businessType, "CyveFen-StaticDevice", "fetchDeviceScore");
        AppLogger.debug(businessType, "CyveFen-StaticDevice", "\u672a\u521d\u59cb\u5316");
    }

    public static Integer getDeviceLevel() {
        boolean isCacheValid = isCacheValid(1);
        int i = KvStore.getInstance("com.capa.cyvefen", null).getInt("StaticDevice_LEVEL_1", -1);
        if (!isCacheValid || i <= 0) {
            AppLogger.debug(BusinessType.CAPA_LOG, "CyveFen-StaticDevice", "getDeviceLevel isValidate failed, fetchDeviceScore");
            fetchDeviceScore();
        }
        // A positive stored level is returned even when the cache is stale. Values of zero or
        // below, including the -1 default, become null.
        if (i > 0) {
            AppLogger.debug(BusinessType.CAPA_LOG, "CyveFen-StaticDevice", "level : " + i);
            return Integer.valueOf(i);
        }
        return null;
    }
}
