package com.lorvodex.rn.bridge

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

/**
 * The RN module that JS reaches as NativeModules.ReactJSBridge. JSBridgePackage makes this one unless
 * the app hands it a factory for a fuller module (XhsReactJSBridgeModule).
 */
open class ReactJSBridgeModule(val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "ReactJSBridge"

    /** Whether the page keeps the back key to itself (JS setDragBack turns drag-back off). */
    @Volatile
    var interceptKeyBack = false
        private set

    fun setShouldInterceptKeyBack(intercept: Boolean) {
        interceptKeyBack = intercept
    }
}
