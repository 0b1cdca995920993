package zenvolio;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.lorvodex.rn.bridge.xyrnbridge.ReactXYBridgeModule;

import function.Function1;

public final class ZenvoLioPackage implements ReactPackage {

    /**
     * Static and shared by all instances; null until something assigns it.
     */
    public static Function1<? super ReactApplicationContext, ? extends ReactXYBridgeModule> createModule;

    public static Class<? extends ReactXYBridgeModule> moduleClass;

}
