// Stand-in for react-native-pager-view's view manager (an npm library, not served): the native view
// of the JS component "RNCViewPager", a host frame holding a ViewPager2.
package com.reactnativepagerview;

import androidx.viewpager2.widget.ViewPager2;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class PagerViewViewManager extends ViewManager<NestedScrollableHost, Object> {
    @Override
    public String getName() {
        return "RNCViewPager";
    }

    @Override
    protected NestedScrollableHost createViewInstance(ThemedReactContext reactContext) {
        NestedScrollableHost host = new NestedScrollableHost(reactContext);
        host.addView(new ViewPager2(reactContext));
        return host;
    }
}
