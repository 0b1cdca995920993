// Stand-in for React Native's SimpleViewManager (the engine is not served): a view manager of views
// without children that JS lays out.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class SimpleViewManager<T extends View> extends ViewManager<T, Object> {
}
