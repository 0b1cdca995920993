package app.core.helpers;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.soltarex.reactnative.modules.CampusOCRModule;
import com.soltarex.reactnative.views.CollageViewManager;
import com.soltarex.reactnative.views.EmojiStrokeTextViewManager;
import com.soltarex.reactnative.views.image.CachedImageViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CampusReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Only the OCR module is registered, and the singleton list cannot be extended by callers.
        return Collections.<NativeModule>singletonList(new CampusOCRModule(reactContext));
    }

    @Override
    public List<ViewManager<?, ?>> createViewManagers(ReactApplicationContext reactContext) {
        // The campus views that RN pages name: CampusCollageLayoutView, NativeCachedImage, EmojiStrokeText.
        return Arrays.<ViewManager<?, ?>>asList(new CollageViewManager(), new CachedImageViewManager(), new EmojiStrokeTextViewManager());
    }
}
