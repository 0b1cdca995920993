/*
 * Detects the device ROM once and caches its name, and exposes the brand white list that the
 * remote config stores under android13_system_notify. RomChecker fills RomUtils.romName on its
 * first call by probing system properties, then answers from DeviceBrandUtils. WhiteListConfig is
 * the Gson shape of the config value. WhiteListConfigProvider reads it through ConfigHolder using
 * WhiteListTypeToken, passing an empty WhiteListConfig as the default.
 */
package app.device;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.lorvodex.utils.core.DeviceBrandUtils;

import config3.ConfigHolder;

import kotlin.text.StringsKt;

import kotlin.Lazy;
import kotlin.LazyKt;


import java.util.List;

import kotlin.jvm.functions.Function0;

import com.lorvodex.utils.core.RomUtils;
import app.core.helpers.CommonHelper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import unnamed.HashStringHelpers;

// 兼容配置工具
public final class CompatConfig {
    // 固定为0
    public static final int sdkFlag;

    static {
        sdkFlag = 0;
        // Creating a Lazy does not call invoke; the provider runs only when a Lazy's value is
        // requested.
        LazyKt.lazy(WhiteListConfigProvider.INSTANCE);
    }

    public static final class RomChecker {
        // 识别 ROM 类型，并判断当前设备是否不是 Smartisan
        public static boolean isNotSmartisan() {
            String romName = RomUtils.romName;
            // Probing runs only while RomUtils.romName is null, so later calls skip the property
            // reads. Properties are tried in a fixed order (MIUI, EMUI, OPPO, VIVO, SMARTISAN).
            // The first non-empty one names the ROM, so a device reporting two is named by the
            // earlier.
            if (romName != null) {
                Intrinsics.areEqual(romName, "MIUI");
            } else if (!TextUtils.isEmpty(CommonHelper.getSystemProperty("ro.miui.ui.version.name", null))) {
                RomUtils.romName = "MIUI";
                Intrinsics.areEqual("MIUI", "MIUI");
            } else if (!TextUtils.isEmpty(CommonHelper.getSystemProperty("ro.build.version.emui", null))) {
                RomUtils.romName = "EMUI";
                Intrinsics.areEqual("EMUI", "MIUI");
            } else if (!TextUtils.isEmpty(CommonHelper.getSystemProperty("ro.build.version.opporom", null))) {
                RomUtils.romName = "OPPO";
                Intrinsics.areEqual("OPPO", "MIUI");
            } else if (!TextUtils.isEmpty(CommonHelper.getSystemProperty("ro.vivo.os.version", null))) {
                RomUtils.romName = "VIVO";
                Intrinsics.areEqual("VIVO", "MIUI");
            } else if (!TextUtils.isEmpty(CommonHelper.getSystemProperty("ro.smartisan.version", null))) {
                RomUtils.romName = "SMARTISAN";
                Intrinsics.areEqual("SMARTISAN", "MIUI");
            } else {
                // With no vendor property set, the build display string is upper-cased and checked
                // for FLYME, e.g. "Flyme 9.2" becomes "FLYME 9.2" and matches.
                String display = Build.DISPLAY;
                if (display != null && StringsKt.contains(display.toUpperCase(), "FLYME", false)) {
                    RomUtils.romName = "FLYME";
                } else {
                    // Otherwise the upper-cased manufacturer becomes the ROM name, e.g. "xyz"
                    // gives "XYZ".
                    RomUtils.romName = Build.MANUFACTURER.toUpperCase();
                }
                Intrinsics.areEqual(RomUtils.romName, "MIUI");
            }
            // The returned value depends only on DeviceBrandUtils.isBrand, not on the detected romName.
            return !DeviceBrandUtils.isBrand("smartisan");
        }

        /**
         * Gson maps the android_t_brand_white_list JSON field onto list; equals, hashCode and
         * toString all derive from that list alone.
         */
        public static final class WhiteListConfig {
            @SerializedName("android_t_brand_white_list")
            private final List<String> list;

            public WhiteListConfig() {
                this(null);
            }

            public WhiteListConfig(Object value) {
                // The argument is not read; each instance built here starts with an empty,
                // non-null list.
                this.list = kotlin.collections.CollectionsKt.emptyList();
            }

            public final List<String> getBrands() {
                return this.list;
            }

            public final boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof WhiteListConfig)) return false;
                WhiteListConfig o = (WhiteListConfig) other;

                return Intrinsics.areEqual(this.list, o.list);
            }

            public final int hashCode() {
                return this.list.hashCode();
            }

            public final String toString() {
                // Text opens with the AndroidTBrandWhiteList(list= prefix and closes with ')'
                // after the list.
                StringBuilder sb = new StringBuilder("AndroidTBrandWhiteList(list=");
                return HashStringHelpers.appendListChar(sb, this.list, ')');
            }
        }
    }

    /** The Gson type of the brand white list read from the config. */
    public static final class WhiteListTypeToken extends TypeToken<RomChecker.WhiteListConfig> {
    }

    /**
     * Function0 that Kotlin's lazy can call to fetch the brand list; INSTANCE is the shared
     * provider.
     */
    public static final class WhiteListConfigProvider extends Lambda implements Function0 {
        public static final WhiteListConfigProvider INSTANCE = new WhiteListConfigProvider();

        public WhiteListConfigProvider() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Looks up android13_system_notify as a WhiteListConfig with an empty default, and
            // returns only its brands list.
            return ConfigHolder.instance.getValue("android13_system_notify", new WhiteListTypeToken().getType(),
                    new RomChecker.WhiteListConfig(null)).getBrands();
        }
    }
}
