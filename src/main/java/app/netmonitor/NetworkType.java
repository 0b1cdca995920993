/*
 * Coarse network categories; toString returns a stored label equal to each constant's name, such
 * as _WIFI.
 */
package app.netmonitor;

public enum NetworkType {
    _WIFI("_WIFI"),
    _5G("_5G"),
    _4G("_4G"),
    _3G("_3G"),
    _2G("_2G"),
    _VPN("_VPN"),
    _UNKNOWN("_UNKNOWN");

    private final String message;

    NetworkType(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return this.message;
    }
}
