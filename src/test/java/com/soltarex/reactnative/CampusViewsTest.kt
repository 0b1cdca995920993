/*
 * Opens an RN page through openCampusRnPage and builds a ViewManagerRegistry from its instance
 * manager. It looks up the campus view managers by their JS names; lookups whose type is unchecked
 * only need not throw. A second test sets a cached-image state whose isCircle key holds null.
 */
package com.soltarex.reactnative

import androidx.test.core.app.ApplicationProvider
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.uimanager.ViewManagerRegistry
import com.lorvodex.xhsreactnative.ui.XhsReactActivity
import com.lorvodex.xhsreactnative.ui.openCampusRnPage
import com.soltarex.reactnative.views.CollageViewManager
import com.soltarex.reactnative.views.image.CachedImageViewManager
import com.soltarex.reactnative.views.image.RnCachedImageView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An RN page's instance finds the campus views by the names its JS uses. */
@RunWith(RobolectricTestRunner::class)
class CampusViewsTest {

    @Test
    fun rnPageFindsTheCampusViewsByName() {
        val context = openCampusRnPage()
        val manager = (context.currentActivity as XhsReactActivity).reactView!!.getReactInstanceManager()!!
        // getOrCreateViewManagers takes a ReactApplicationContext, hence the cast of the page's
        // context.
        val registry = ViewManagerRegistry(manager.getOrCreateViewManagers(context as ReactApplicationContext))

        assertTrue(registry.get("CampusCollageLayoutView") is CollageViewManager)
        // The registry's get throws for an unknown name, so each of these lines passes only if the
        // name is registered.
        registry.get("NativeCachedImage")
        registry.get("EmojiStrokeText")
        registry.get("PredyView")
    }

    @Test
    fun anImageStateWithANullIsCircleIsTaken() {
        // JS props often send an unset flag as null.
        val state = WritableNativeMap().apply { putString("uri", "https://cdn.example/a.png"); putNull("isCircle") }

        // Passes if setState does not throw on the null flag; nothing else is asserted.
        CachedImageViewManager().setState(RnCachedImageView(ApplicationProvider.getApplicationContext()), state)
    }
}
