/*
 * Registers the native pager view with React Native: it exposes no native modules, and its view
 * manager list holds one new PagerViewViewManager.
 */
package app.react.pager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.reactnativepagerview.PagerViewViewManager;

import kotlin.collections.CollectionsKt;

import java.util.Collections;
import java.util.List;

public final class ReactPagerPackage implements ReactPackage {

  @Override
  public final List<NativeModule> createNativeModules(
    ReactApplicationContext reactContext) {
    return CollectionsKt.emptyList();
  }

  @Override
  public final List<ViewManager<?, ?>> createViewManagers(
    ReactApplicationContext reactContext) {
    // The returned list is immutable, and a new manager is built on each call.
    return Collections.<ViewManager<?, ?>>singletonList(
      new PagerViewViewManager()
    );
  }
}
