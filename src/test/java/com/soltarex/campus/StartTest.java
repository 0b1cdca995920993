package com.soltarex.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.soltarex.common.account.data.UserAuthInfo;
import com.therouter.router.RouteItem;
import com.therouter.router.RouteMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import storage.KvStore;

/**
 * The app's start: the launcher Activity and the deep-link Activity, each asking the router for the
 * page that its code picks. The pages' own Activities belong to other parts; each is registered
 * here under a recording name, so the test sees the Intent that the router builds for it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // The store outlives one test in the same sandbox: each test starts signed out.
        KvStore.forName("_account_info").clearAll();
        RouteMap.add(new RouteItem("campusx://login/select", "test.LoginSelect", "", ""));
        RouteMap.add(new RouteItem("campusx://webview", "test.WebView", "", ""));
    }

    @Test
    public void withNoSessionTheLauncherOpensLoginSelect() {
        assertTrue(app instanceof CampusApplication);
        Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("test.LoginSelect", started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
    }

    @Test
    public void aWebviewDeepLinkWithASessionOpensTheWebPageWithItsUrl() {
        KvStore.forName("_account_info").putString2("_user_auth_info",
                new Gson().toJson(new UserAuthInfo("u1", "session-1", false)));
        Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("campusx://webview?url=https%3A%2F%2Fcampus.example%2Fpage%3Fa%3D1"))).setup();

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("test.WebView", started.getComponent().getClassName());
        assertEquals("https://campus.example/page?a=1", started.getStringExtra("url"));
    }
}
