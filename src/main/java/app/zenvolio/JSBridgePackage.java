/*
 * React Native package that supplies exactly one native module, a ReactJSBridgeModule, and no view
 * managers. If the static moduleFactory is set, the module comes from calling it with the React
 * context and casting its result; otherwise the constructor builds it. The factory is read on
 * every createNativeModules call, so it has to be set before React builds its modules to take
 * effect.
 */
package app.zenvolio;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.lorvodex.rn.bridge.ReactJSBridgeModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class JSBridgePackage implements ReactPackage {
    public static Function1 moduleFactory;
    public static Class moduleClass;
    public static Function1 viewFactory;
    public static Class viewClass;

    @Override // com.facebook.react.ReactPackage
    public List createNativeModules(ReactApplicationContext reactContext) {
        ReactJSBridgeModule reactJSBridgeModule;
        ArrayList arrayList = new ArrayList();
        Function1 function1 = moduleFactory;
        if (function1 == null) {
            reactJSBridgeModule = new ReactJSBridgeModule(reactContext);
        } else {
            reactJSBridgeModule = (ReactJSBridgeModule) function1.invoke(reactContext);
        }
        arrayList.add(reactJSBridgeModule);
        return arrayList;
    }

    @Override // com.facebook.react.ReactPackage
    public List createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
