/*
 * Stand-in for React Native's ReactPackage (com.facebook.react), which no registry here serves:
 * the type of the packages that app.bootstrap.AppContainer holds for the RN host; the host asks
 * each package for its native modules and view managers.
 */
package com.facebook.react

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

interface ReactPackage {
    fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule>

    fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>>
}
