/*
 * Exposes one Boolean flag, ENABLED, which the static initializer sets to false and which nothing
 * in this class changes afterwards.
 */
package app.dispatch2;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SoLoaderConfig {
    public static final Boolean ENABLED;

    static {
        new AtomicBoolean(false);
        ENABLED = Boolean.FALSE;
        new HashSet<String>(Arrays.asList(
                "com.lorvodex.commercial.store.jsengine.MatrixSoLoaderService",
                "com.lorvodex.mp.loader.XhsMPSoLoaderService",
                "com.lorvodex.mp.chopper.XhsMPChopperSoLoaderService"
        ));
    }
}
