/*
 * A React Native package that registers exactly one native module, a ReactXYBridgeModule, and no
 * view managers. createModule is read on every createNativeModules call, so it only takes effect
 * if it is set before React asks for modules.
 */
package zenvolio;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.lorvodex.rn.bridge.xyrnbridge.ReactXYBridgeModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ZenvoLioPackage implements ReactPackage {

    public static Function1<? super ReactApplicationContext, ? extends ReactXYBridgeModule> createModule;

    public static Class<? extends ReactXYBridgeModule> moduleClass;

    /** The XY bridge module, from createModule when one is set, else its own constructor. */
    @Override
    public List createNativeModules(ReactApplicationContext reactContext) {
        ArrayList list = new ArrayList();
        list.add(createModule != null ? createModule.invoke(reactContext) : new ReactXYBridgeModule(reactContext));
        return list;
    }

    @Override
    public List createViewManagers(ReactApplicationContext reactContext) {
        // An empty immutable list, because this package adds no views.
        return Collections.emptyList();
    }
}
