package app.core.helpers;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dalvario.PredyNativeModule;
import com.dalvario.PredyRNViewManager;
import com.soltarex.reactnative.modules.CampusOCRModule;
import com.soltarex.reactnative.views.CollageViewManager;
import com.soltarex.reactnative.views.EmojiStrokeTextViewManager;
import com.soltarex.reactnative.views.image.CachedImageViewManager;

import java.util.Arrays;
import java.util.List;

public final class CampusReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The OCR module, and the Predy module that holds the Predy views' render contexts.
        return Arrays.<NativeModule>asList(new CampusOCRModule(reactContext), new PredyNativeModule(reactContext));
    }

    @Override
    public List<ViewManager<?, ?>> createViewManagers(ReactApplicationContext reactContext) {
        // The campus views that RN pages name: CampusCollageLayoutView, NativeCachedImage, EmojiStrokeText, PredyView.
        return Arrays.<ViewManager<?, ?>>asList(new CollageViewManager(), new CachedImageViewManager(), new EmojiStrokeTextViewManager(), new PredyRNViewManager());
    }
}
