package extramodules;

import app.lottie.bridge.AnimationViewManager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * One of the packages reactnative.ReactInstanceHelper builds every RN instance with: the animation
 * view (app.lottie.bridge's manager); the tree holds none of its modules.
 */
public final class ExtraModulesPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager<?, ?>> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.singletonList(new AnimationViewManager());
    }
}
