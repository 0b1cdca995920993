/*
 * Each test builds a plain activity hosting the imported SDK's WebView, wraps it in a JsBridge and
 * registers three handlers by method name, one of which always throws. Tests pass JSON strings to
 * bridge.call and read the answer through lastReply. That method idles the main looper and parses
 * the last script evaluated on the underlying platform WebView. A reply carries callbackId and a
 * code: 0 with data on success, -2 for an unknown method, -1 with the exception message when a
 * handler throws.
 */
package jsbridge;

import com.soltarex.campus.Routes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.soltarex.webview.jsbridge.handlers.GetAppInfoHandler;
import com.soltarex.webview.jsbridge.handlers.NavigateHandler;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The web page's cbridge calls: dispatch to the named handler and the replies' codes. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    /**
     * Rebuilt before every test, so no reply or handler carries over between tests.
     */
    private Activity activity;
    private WebView webView;
    private JsBridge bridge;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        // Posted scripts run once the web view is on screen, as in the web view screen.
        activity.setContentView(webView);
        bridge = new JsBridge(webView);
        // Handlers go into the bridge's map under the exact method name the page sends.
        bridge.handlers.put("getAppInfo", new GetAppInfoHandler(activity));
        bridge.handlers.put("navigate", new NavigateHandler(activity));
        // Ignores its params and callback and throws, so that the error reply can be checked; its
        // message "boom" reappears in that reply.
        bridge.handlers.put("fails", (params, callback) -> {
            throw new IllegalStateException("boom");
        });
    }

    /** The reply the bridge last posted to the page, as its JSON. */
    private JSONObject lastReply() throws Exception {
        // Replies are posted to the main looper, so idling it first makes the last one visible.
        ShadowLooper.idleMainLooper();
        // getView gives the platform WebView, whose shadow records the last string passed for
        // evaluation.
        String js = Shadows.shadowOf((android.webkit.WebView) webView.getView()).getLastEvaluatedJavascript();
        // Null means nothing was evaluated in this test at all, which is the no-reply case.
        if (js == null) {
            return null;
        }
        String prefix = "javascript:window._cbridgeCallback(";
        assertTrue(js, js.startsWith(prefix));
        // Drops the prefix and the trailing ")": "javascript:window._cbridgeCallback({…})" becomes
        // "{…}".
        return new JSONObject(js.substring(prefix.length(), js.length() - 1));
    }

    @Test
    public void aKnownMethodAnswersWithItsHandlersResult() throws Exception {
        bridge.call("{\"method\":\"getAppInfo\",\"params\":{},\"callbackId\":\"c1\"}");

        JSONObject reply = lastReply();
        assertEquals("c1", reply.getString("callbackId"));
        assertEquals(0, reply.getInt("code"));
        assertEquals("com.soltarex.campus", reply.getJSONObject("data").getString("packageName"));
    }

    @Test
    public void aPageOpensAnAppRouteThroughNavigate() throws Exception {
        // The app-scheme link's query value from=web should arrive as an extra on the started
        // intent.
        bridge.call("{\"method\":\"navigate\",\"params\":{\"url\":\"campusx://main?from=web\"},\"callbackId\":\"n1\"}");

        assertEquals(0, lastReply().getInt("code"));
        Intent started = Routes.nextStarted();
        assertEquals("com.soltarex.campus.MainActivity", started.getComponent().getClassName());
        assertEquals("web", started.getStringExtra("from"));
    }

    @Test
    public void unknownMethodsAndFailingHandlersAnswerWithErrorCodes() throws Exception {
        // No params key at all, yet the unknown method still gets an answer because a callbackId
        // is given.
        bridge.call("{\"method\":\"noSuchMethod\",\"callbackId\":\"c2\"}");
        JSONObject notFound = lastReply();
        assertEquals(-2, notFound.getInt("code"));
        assertEquals("Method not found: noSuchMethod", notFound.getString("message"));

        // A throwing handler still answers under its callbackId, with the exception's message
        // after the prefix.
        bridge.call("{\"method\":\"fails\",\"callbackId\":\"c3\"}");
        JSONObject failed = lastReply();
        assertEquals("c3", failed.getString("callbackId"));
        assertEquals(-1, failed.getInt("code"));
        assertEquals("Handler execution error: boom", failed.getString("message"));
    }

    @Test
    public void callsWithoutACallbackIdOrMalformedGetNoReply() throws Exception {
        bridge.call("{\"method\":\"noSuchMethod\"}");
        bridge.call("not json");
        // One null check covers both calls, since nothing was evaluated for either of them.
        assertNull(lastReply());
    }
}
