/*
 * Enumerates connection kinds, each with a text alias, and maps an alias back to its kind through
 * the companion.
 */
package app.network4;

import kotlin.jvm.internal.Intrinsics;

/**
 * 网络连接类型枚举
 * 定义移动网络、WiFi、未知类型
 */
public enum ConnectionType {
    TYPE_MOBILE("MOBILE"),
    TYPE_WIFI("WIFI"),
    TYPE_UNKNOWN("UNKNOWN");

    private final String alias;

    /**
     * 伴生对象
     */
    public static final Companion Companion = new Companion();

    ConnectionType(String alias) {
        this.alias = alias;
    }

    /**
     * 获取网络连接类型的别名
     * @return 网络连接类型别名
     */
    public final String getAlias() {
        return this.alias;
    }

    /**
     * 伴生对象
     */
    public static final class Companion {
        /**
         * 根据别名获取网络连接类型
         * @param alias 网络连接类型别名
         * @return 网络连接类型，如果找不到则返回 UNKNOWN
         */
        public static ConnectionType fromAlias(String alias) {
            // Matching is exact and case-sensitive: "WIFI" gives TYPE_WIFI. "wifi", null, or even
            // "UNKNOWN" fall through to TYPE_UNKNOWN.
            if (Intrinsics.areEqual(alias, TYPE_MOBILE.getAlias())) {
                return TYPE_MOBILE;
            }
            if (Intrinsics.areEqual(alias, TYPE_WIFI.getAlias())) {
                return TYPE_WIFI;
            }
            return TYPE_UNKNOWN;
        }
    }
}
