// Stand-in for React Native's DevSupportManager (the engine is not served): the developer menu's
// actions on an instance.
package com.facebook.react.devsupport.interfaces;

public interface DevSupportManager {
    void handleReloadJS();

    void reloadSettings();
}
