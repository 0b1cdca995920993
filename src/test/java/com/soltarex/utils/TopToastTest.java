/*
 * Two Robolectric tests drive the top toast. The first goes through a JsBridge whose "showToast"
 * handler is a ShowToastHandler on a plain Activity; the second calls TopToast.show directly on a
 * ComponentActivity. Both read the static TopToast.currentToast only after idling the main looper.
 * A ToastView's rootView parent tells whether it is attached to the window, and isShowing tells
 * whether it still counts as shown. The second test ties the toast to the activity's lifecycle
 * through TopToastLifecycleObserver, and checks that destroying the activity detaches the toast
 * and clears currentToast.
 */
package com.soltarex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.activity.ComponentActivity;

import com.soltarex.utils.view.TopToast;
import com.soltarex.utils.view.TopToastLifecycleObserver;
import com.soltarex.webview.jsbridge.handlers.ShowToastHandler;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import jsbridge.JsBridge;

/**
 * The top toast, asked for as a web page asks for it (the bridge's showToast): it slides in at the
 * top of the window with the text, a newer toast takes its place, and it goes after two seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class TopToastTest {

    @Test
    public void showsAtTheTopThenGoes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        activity.setContentView(webView);
        JsBridge bridge = new JsBridge(webView);
        bridge.handlers.put("showToast", new ShowToastHandler(activity));

        bridge.call("{\"method\":\"showToast\",\"params\":{\"message\":\"first\"},\"callbackId\":\"c1\"}");
        // The call's effect is read only after the main looper runs the work it posted, so
        // currentToast is checked after idling.
        ShadowLooper.idleMainLooper();
        TopToast.ToastView first = TopToast.currentToast;
        assertNotNull(first.rootView.getParent());
        assertEquals("first", first.messageTextView.getText().toString());

        bridge.call("{\"method\":\"showToast\",\"params\":{\"message\":\"saved\"},\"callbackId\":\"c2\"}");
        ShadowLooper.idleMainLooper();
        TopToast.ToastView second = TopToast.currentToast;
        // A null parent means the first toast's view was detached when the second one replaced it
        // as currentToast.
        assertNull(first.rootView.getParent());
        assertEquals("saved", second.messageTextView.getText().toString());
        assertTrue(second.isShowing);

        // Idling 2400 ms runs past the two-second display with 400 ms to spare.
        ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);
        assertFalse(second.isShowing);
        assertNull(second.rootView.getParent());
    }

    @Test
    public void goesWhenItsScreenIsDestroyed() {
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).setup();
        TopToast.show(controller.get(), "saved");
        ShadowLooper.idleMainLooper();
        TopToast.ToastView toast = TopToast.currentToast;
        // The observer wraps this particular ToastView, so it can only be added once the toast
        // exists.
        controller.get().getLifecycle().addObserver(new TopToastLifecycleObserver(toast));

        // The activity goes through pause and stop before destroy, in the order a real activity
        // would.
        controller.pause().stop().destroy();
        assertFalse(toast.isShowing);
        assertNull(toast.rootView.getParent());
        assertNull(TopToast.currentToast);
    }
}
