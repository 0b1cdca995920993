// Stand-in for React Native's ViewManager (the engine is not served): the type of the native views
// that a package offers.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C> {
    public abstract String getName();
}
