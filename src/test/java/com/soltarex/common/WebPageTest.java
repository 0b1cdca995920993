/*
 * Opens WebViewActivity the way WebViewLauncher.start does, by taking the intent it starts and
 * building the activity from it. Without extra_title the web view loads the given url, the top bar
 * is gone and the back button finishes the activity. The same intent with extra_title added shows
 * the top bar with that title.
 */
package com.soltarex.common;

import com.soltarex.campus.Routes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.soltarex.campus.R;
import com.soltarex.common.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The simple web page, opened through its launcher: it loads the url with the top bar hidden (the
 * launcher gives no title), and back closes it once the web view has no page to go back to.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void loadsTheUrlAndBackCloses() {
        Application app = ApplicationProvider.getApplicationContext();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Routes.nextStarted then returns the intent start sent, and the activity is built from
        // it.
        WebViewActivity.WebViewLauncher.start(caller, "https://campus.example/help");
        Intent intent = Routes.nextStarted();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        WebView web = activity.findViewById(R.id.webView);
        assertEquals("https://campus.example/help", Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.topBar).getVisibility());

        // The web view has loaded only one page and has no history, so back finishes the activity.
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());

        // The launcher's intent is reused with a title added, and a second activity is built so
        // the first one's finished state plays no part.
        intent.putExtra("extra_title", "帮助");
        WebViewActivity titled = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, titled.findViewById(R.id.topBar).getVisibility());
        assertEquals("帮助", ((android.widget.TextView) titled.findViewById(R.id.tvTitle)).getText().toString());
        assertFalse(titled.isFinishing());
    }
}
