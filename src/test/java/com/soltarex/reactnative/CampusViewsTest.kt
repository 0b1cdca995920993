package com.soltarex.reactnative

import app.zalsavan.ReactBundleManager2
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManagerRegistry
import com.lorvodex.xhsreactnative.ui.XhsReactActivity
import com.soltarex.campus.Routes
import com.soltarex.reactnative.views.CollageViewManager
import com.therouter.router.Navigator
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** An RN page's instance finds the campus views by the names its JS uses. */
@RunWith(RobolectricTestRunner::class)
class CampusViewsTest {

    @Test
    fun rnPageFindsTheCampusViewsByName() {
        for ((bundle, file) in listOf("hammer-app" to "main.android.jsbundle", "c-campus" to "business.android.jsbundle")) {
            File(ReactBundleManager2.getBundleDir(bundle)).mkdirs()
            File(ReactBundleManager2.getBundleDir(bundle), file).writeText("// $bundle")
        }
        Navigator("campusx://rn/c-campus/main").navigation()
        val page = Robolectric.buildActivity(XhsReactActivity::class.java, Routes.nextStarted()).setup().get()
        ShadowLooper.idleMainLooper()
        val manager = page.reactView!!.getReactInstanceManager()!!
        val context = manager.currentReactContext as ReactApplicationContext
        val registry = ViewManagerRegistry(manager.getOrCreateViewManagers(context))

        assertTrue(registry.get("CampusCollageLayoutView") is CollageViewManager)
        registry.get("NativeCachedImage")
        registry.get("EmojiStrokeText")
        registry.get("PredyView")
    }
}
