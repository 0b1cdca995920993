/*
 * Supplies the Fabric UI manager as the single JSI module of a React Native instance.
 * getJSIModules queues a DailyFeedMultiRunnable on the JS queue thread and returns one spec. When
 * asked, that spec's provider registers the core components and builds a FabricJSIModuleProvider
 * from the view managers of instanceManager.
 */
package reactnative;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.bridge.JSIModuleProvider;
import com.facebook.react.bridge.JSIModuleSpec;
import com.facebook.react.bridge.JSIModuleType;
import com.facebook.react.bridge.JavaScriptContextHolder;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.fabric.ComponentFactory;
import com.facebook.react.fabric.CoreComponentsRegistry;
import com.facebook.react.fabric.FabricJSIModuleProvider;
import com.facebook.react.fabric.ReactNativeConfig;
import com.facebook.react.uimanager.ViewManagerRegistry;

import app.feed2.DailyFeedMultiRunnable;

import java.util.Collections;
import java.util.List;

public final class FabricModulePackage implements JSIModulePackage {
    /**
     * Must be assigned before getJSIModuleProvider runs, because the provider calls
     * getOrCreateViewManagers on it. ReactInstanceHelper.createInstanceManager sets it right after
     * build().
     */
    public ReactInstanceManager instanceManager;

    @Override // com.facebook.react.bridge.JSIModulePackage
    public final List<JSIModuleSpec<UIManager>> getJSIModules(final ReactApplicationContext reactApplicationContext, final JavaScriptContextHolder javaScriptContextHolder) {
        // The runnable receives the JS context holder and this package, and it is handed to the JS
        // queue thread.
        reactApplicationContext.runOnJSQueueThread(new DailyFeedMultiRunnable(9, javaScriptContextHolder, this));
        return Collections.singletonList(new JSIModuleSpec<UIManager>() {
            @Override // com.facebook.react.bridge.JSIModuleSpec
            public final JSIModuleProvider<UIManager> getJSIModuleProvider() {
                // A fresh component factory is made for each provider request, and the core
                // components are registered on it before Fabric gets it.
                ComponentFactory componentFactory = new ComponentFactory();
                CoreComponentsRegistry.register(componentFactory);
                ReactInstanceManager reactInstanceManager = FabricModulePackage.this.instanceManager;
                if (reactInstanceManager == null) {
                    reactInstanceManager = null;
                }
                return new FabricJSIModuleProvider(reactApplicationContext, componentFactory, ReactNativeConfig.DEFAULT_CONFIG, new ViewManagerRegistry(reactInstanceManager.getOrCreateViewManagers(reactApplicationContext)));
            }

            // The type under which this spec's provider is registered with the instance.
            @Override // com.facebook.react.bridge.JSIModuleSpec
            public final JSIModuleType getJSIModuleType() {
                return JSIModuleType.UIManager;
            }
        });
    }
}
