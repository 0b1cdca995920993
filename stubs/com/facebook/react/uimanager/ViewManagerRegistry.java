// Stand-in for React Native's ViewManagerRegistry (the engine is not served): the view managers a
// renderer finds by name.
package com.facebook.react.uimanager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ViewManagerRegistry {
    private final Map<String, ViewManager<?, ?>> viewManagers = new HashMap<>();

    public ViewManagerRegistry(List<ViewManager<?, ?>> viewManagerList) {
        for (ViewManager<?, ?> viewManager : viewManagerList) {
            viewManagers.put(viewManager.getName(), viewManager);
        }
    }

    public ViewManager<?, ?> get(String className) {
        ViewManager<?, ?> viewManager = viewManagers.get(className);
        if (viewManager == null) {
            throw new IllegalArgumentException("No ViewManager found for class " + className);
        }
        return viewManager;
    }
}
