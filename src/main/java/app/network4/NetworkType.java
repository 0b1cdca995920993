/*
 * Lists cellular generations, WiFi and an unknown value, each carrying a display alias read
 * through getAlias. The WiFi alias is mixed-case "WiFi", unlike ConnectionType's "WIFI".
 */
package app.network4;

/**
 * 网络类型枚举
 * 定义不同的网络类型，如 5G、4G、3G、2G、WiFi 等
 */
public enum NetworkType {
    _5G("5G"),
    _4G("4G"),
    _3G("3G"),
    _2G("2G"),
    _WIFI("WiFi"),
    _UNKNOWN("UNKNOWN");

    /**
     * 伴生对象
     */
    public static final Companion Companion = new Companion();

    private final String alias;

    NetworkType(String alias) {
        this.alias = alias;
    }

    /**
     * 获取网络类型的别名
     * @return 网络类型别名
     */
    public final String getAlias() {
        return this.alias;
    }

    /**
     * 伴生对象
     */
    public static final class Companion {

    }
}
