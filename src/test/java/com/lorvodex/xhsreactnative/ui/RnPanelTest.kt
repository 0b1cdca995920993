/*
 * Both tests open RN links through the app's deep-link navigator, the ServiceLoader entry that is
 * a NativeRouteHandler. The first opens a half-panel link and builds the translucent host from the
 * started intent, checking its tag, bundle type and the panel's gravity and height. The second
 * swaps the app lifecycle for a recording proxy and checks that opening a link reports the
 * router-loaded load stage.
 */
package com.lorvodex.xhsreactnative.ui

import android.app.Application
import android.view.Gravity
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.bootstrap.AppContainer
import app.bootstrap.AppLifecycle
import app.core.helpers.NativeRouteHandler
import app.track.LoadStage
import com.lorvodex.utils.core.ScreenUtils
import com.soltarex.campus.Routes
import deeplink.router.DeepLinkNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import java.util.ServiceLoader

/** A half-panel RN link opens the translucent host through the registered deep-link navigator, with its bottom panel. */
@RunWith(RobolectricTestRunner::class)
class RnPanelTest {

    @Test
    fun halfPanelLinkOpensTheTranslucentHost() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The tests list their own recorder first (src/test/resources); the app's navigator is the other one.
        val navigator = ServiceLoader.load(DeepLinkNavigator::class.java).first { it is NativeRouteHandler }
        // The bundle files are written before the link opens, so the host finds c-complain's
        // bundle on disk.
        installRnBundle("c-complain")
        val link = "campusx://rn/c-complain/half-panel?background_transparent_v2=true&halfShadow=true&halfShadowHeight=0.5&halfShadowColor=FFFFFF&targetId=42"
        navigator.openLink(link, app)

        val intent = Routes.nextStarted()!!
        assertEquals(XhsReactTranslucentActivity::class.java.name, intent.component!!.className)
        assertEquals("42", intent.getStringExtra("targetId"))

        val page = Robolectric.buildActivity(XhsReactTranslucentActivity::class.java, intent).setup().get()
        assertEquals(link, page.tag)
        assertEquals("c-complain", page.presenter.bundleType)
        // The half panel: a bottom-anchored view half the screen high.
        val panel = page.rootView.getChildAt(0)
        assertEquals(Gravity.BOTTOM, (panel.layoutParams as FrameLayout.LayoutParams).gravity)
        // The expected height uses integer division: a 1921-pixel screen gives 960.
        assertEquals(ScreenUtils.getScreenHeight(page) / 2, panel.layoutParams.height)
    }

    @Test
    fun openingAnRnLinkTellsTheAppLifecycleTheRouterLoadedStage() {
        val calls = ArrayList<String>()
        // The proxy records each call as its method name followed by its argument list, so
        // onLoadStage with the stage's value shows as onLoadStage[value], the form the assertion
        // looks for.
        AppContainer.Companion.getInstance().appLifecycle = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppLifecycle::class.java)) { _, method, args ->
            calls.add(method.name + args.orEmpty().toList())
            // Methods that return a primitive long get a boxed 0L, since a proxy that returns null
            // for a primitive return type throws; every other method gets null.
            if (method.returnType == java.lang.Long.TYPE) 0L else null
        } as AppLifecycle
        try {
            val navigator = ServiceLoader.load(DeepLinkNavigator::class.java).first { it is NativeRouteHandler }
            navigator.openLink("campusx://rn/c-complain/main?targetId=42", ApplicationProvider.getApplicationContext<Application>())
            // The call log is the assertion message, so a failure shows which lifecycle calls did
            // arrive.
            assertTrue(calls.toString(), "onLoadStage[${LoadStage.RouterLoaded.value}]" in calls)
        } finally {
            // Resetting to null in finally keeps the recording proxy from reaching later tests,
            // which read the same container instance.
            AppContainer.Companion.getInstance().appLifecycle = null
        }
    }
}
