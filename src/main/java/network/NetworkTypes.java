/*
 * A singleton holding the NetworkType enum, which classifies a connection as unknown, cellular or
 * Wi-Fi.
 */
package network;

import java.util.ArrayList;

public final class NetworkTypes {
    public static final NetworkTypes INSTANCE = new NetworkTypes();

    static {
        NetworkType type = NetworkType.Unknown;
        new ArrayList<>();
    }

    public enum NetworkType {
        Unknown,
        CellNetwork,
        WiFi;

        private NetworkType() {
        }
    }
}
