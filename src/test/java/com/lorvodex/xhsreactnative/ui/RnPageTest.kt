/*
 * Navigates to an RN link, takes the intent the router started, and builds the page host from it:
 * query parameters arrive as string extras, the whole link becomes the page's tag, and the bundle
 * type is the path segment after rn.
 */
package com.lorvodex.xhsreactnative.ui

import com.soltarex.campus.Routes
import com.therouter.router.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** An RN route opens the page host, which starts loading the page it names. */
@RunWith(RobolectricTestRunner::class)
class RnPageTest {

    @Test
    fun rnRouteOpensThePageHost() {
        val link = "campusx://rn/c-complain/main?targetType=campus_post&targetId=42"
        Navigator(link).navigation()

        val intent = Routes.nextStarted()!!
        assertEquals(XhsReactActivity::class.java.name, intent.component!!.className)
        assertEquals("42", intent.getStringExtra("targetId"))

        val page = Robolectric.buildActivity(XhsReactActivity::class.java, intent).setup().get()
        assertEquals(link, page.tag)
        assertEquals("c-complain", page.presenter.bundleType)
        // A non-empty root view shows that setup attached content for the page.
        assertTrue(page.rootView.childCount > 0)
    }
}
