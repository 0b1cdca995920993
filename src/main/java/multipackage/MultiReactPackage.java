package multipackage;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Three of the packages reactnative.ReactInstanceHelper builds every RN instance with, told apart
 * by kind (0, 1, 2); the tree holds none of their modules or views, so they add none.
 */
public final class MultiReactPackage implements ReactPackage {
    public final int kind;

    public MultiReactPackage(int kind) {
        this.kind = kind;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager<?, ?>> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
