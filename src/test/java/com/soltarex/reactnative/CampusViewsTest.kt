package com.soltarex.reactnative

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManagerRegistry
import com.lorvodex.xhsreactnative.ui.XhsReactActivity
import com.lorvodex.xhsreactnative.ui.openCampusRnPage
import com.soltarex.reactnative.views.CollageViewManager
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
        val registry = ViewManagerRegistry(manager.getOrCreateViewManagers(context as ReactApplicationContext))

        assertTrue(registry.get("CampusCollageLayoutView") is CollageViewManager)
        registry.get("NativeCachedImage")
        registry.get("EmojiStrokeText")
        registry.get("PredyView")
    }
}
