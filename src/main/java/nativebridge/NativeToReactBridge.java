package nativebridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The receivers of native-to-JS messages: each ReactJSBridge module registers one while its host
 * is alive and removes it when the host is destroyed.
 */
public final class NativeToReactBridge {
    public static final List<Receiver> receivers = new CopyOnWriteArrayList<>();

    private NativeToReactBridge() {
    }

    public interface Receiver {
    }
}
