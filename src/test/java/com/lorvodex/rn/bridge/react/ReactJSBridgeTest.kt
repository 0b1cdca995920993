/*
 * Each test opens the c-campus RN page through its route, takes the bridge native module from its
 * React context, and calls the module with a recording promise, checking what each call resolves
 * or rejects with. The check is synchronous: the answer helper reads the promise's value as soon
 * as the call returns.
 */
package com.lorvodex.rn.bridge.react

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import app.account.AccountUtils
import com.lorvodex.xhsreactnative.ui.openCampusRnPage
import com.soltarex.campus.Routes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import storage.KvStore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An RN page's ReactJSBridge module: the page's items (setItem, getItem, removeItem), toasts, in-app links and logout. */
@RunWith(RobolectricTestRunner::class)
class ReactJSBridgeTest {

    private class Answer : Promise {
        /**
         * Starts as a marker string, so a call that never touches the promise fails the assertion
         * rather than passing as a null answer.
         */
        var value: Any? = "unanswered"
        override fun resolve(value: Any?) {
            this.value = value
        }
        override fun reject(code: String?, message: String?, throwable: Throwable?) {
            // A rejection becomes a string carrying its code and message, so it fails any
            // comparison with the expected value and shows why in the failure.
            value = "reject $code $message"
        }
    }

    /**
     * Builds a fresh promise, hands it to the call, and returns the value the call left on it by
     * the time the call returned.
     */
    private fun answer(call: (Promise) -> Unit): Any? = Answer().also(call).value

    @Test
    fun rnPageStoresReadsAndRemovesAnItem() {
        val bridge = openCampusRnPage()
            .getNativeModule(XhsReactJSBridgeModule::class.java)
        assertEquals("ReactJSBridge", bridge.name)

        val item = Arguments.createMap().apply {
            putString("key", "draft")
            putString("value", "hello")
        }
        assertEquals("success", answer { bridge.setItem(item, it) })
        assertEquals("hello", answer { bridge.getItem("draft", it) })
        assertEquals("success", answer { bridge.removeItem("draft", it) })
        // Once removed, the key reads back as null, not as an empty string.
        assertEquals(null, answer { bridge.getItem("draft", it) })
    }

    @Test
    fun rnPageToastIsAnswered() {
        val bridge = openCampusRnPage().getNativeModule(XhsReactJSBridgeModule::class.java)
        // The page awaits the toast call before it goes on.
        assertEquals(null, answer { bridge.toast(Arguments.createMap().apply { putString("message", "已保存") }, it) })
    }

    @Test
    fun rnPageOpensAnInAppLinkAndLogsOut() {
        // A stored auth record for u-1 makes the app count as signed in, so the final assertFalse
        // shows that logout ended that sign-in.
        KvStore.forName("_account_info").putString2("_user_auth_info", "{\"user_id\":\"u-1\",\"session\":\"s-1\"}")
        val bridge = openCampusRnPage().getNativeModule(XhsReactJSBridgeModule::class.java)

        // The link call resolves with 0, and the router maps the link's id query parameter onto
        // the detail page's id extra.
        assertEquals(0, answer { bridge.openInstationLink("campusx://feed/detail?id=p-3", it) })
        val post = Routes.nextStarted()!!
        assertEquals("com.soltarex.feed.detail.FeedDetailActivity", post.component!!.className)
        assertEquals("p-3", post.getStringExtra("id"))

        bridge.logout()
        assertEquals("com.soltarex.account.login.activity.CampusLoginActivity", Routes.nextStarted()!!.component!!.className)
        assertFalse(AccountUtils.isLoggedIn())
    }
}
