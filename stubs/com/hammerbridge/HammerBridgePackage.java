// Stand-in for the Hammer JSI bridge library (native code; not served): installs a native bridge
// object into a live JS runtime. No JS runtime runs on the JVM, so the install keeps the last
// bridge handed over for the runtime handle and nothing more.
package com.hammerbridge;

import java.util.concurrent.ConcurrentHashMap;

public final class HammerBridgePackage {
    private static final ConcurrentHashMap<Long, Object> installed = new ConcurrentHashMap<>();

    private HammerBridgePackage() {
    }

    public static void nativeInstall(long jsContext, Object bridge) {
        installed.put(jsContext, bridge);
    }
}
