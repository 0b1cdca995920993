/*
 * Checks where the app's entry points send the user. setUp starts Backend, clears the account
 * store and registers recording class names for five campusx routes. logIn writes a session into
 * that store. The tests start MainActivity, DeepLinkActivity or WXEntryActivity and read each
 * Intent the router starts through Routes.nextStarted. signOut clears the store again after each
 * test.
 */
package com.soltarex.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.soltarex.common.account.data.CampusInfo;
import com.soltarex.common.account.data.School;
import com.soltarex.common.account.data.UserAuthInfo;
import com.soltarex.common.account.data.UserBaseInfo;
import com.soltarex.common.account.data.UserInfo;
import com.therouter.router.RouteItem;
import com.therouter.router.RouteMapKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.account.AccountUtils;
import com.soltarex.account.LinkRecorder;
import com.soltarex.campus.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import backend.Backend;
import storage.KvStore;

/**
 * The app's start: the launcher Activity, the deep-link Activity and the WeChat callback, each asking the router for the
 * page that its code picks. The pages' own Activities belong to other parts; each is registered
 * here under a recording name, so the test sees the Intent that the router builds for it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = ApplicationProvider.getApplicationContext();
        // The store outlives one test in the same sandbox: each test starts signed out.
        KvStore.forName("_account_info").clearAll();
        // Robolectric records a started Intent without resolving its class, so these names only
        // need to reach the Intent's component.
        RouteMapKt.addRouteItem(new RouteItem("campusx://webview", "test.WebView", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("campusx://login/onboarding", "test.Onboarding", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("campusx://map", "test.Map", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("campusx://feed/detail", "test.FeedDetail", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("campusx://groupchat/invitePage", "test.Invite", "", ""));
    }

    @After
    public void signOut() {
        KvStore.forName("_account_info").clearAll();
    }

    @Test
    public void withNoSessionTheLauncherOpensLoginSelect() {
        // CampusApplication must be the Application that Robolectric created for the app.
        assertTrue(app instanceof CampusApplication);
        Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();

        Intent started = Routes.nextStarted();
        assertNotNull(started);
        assertEquals("com.soltarex.account.login.activity.CampusLoginActivity", started.getComponent().getClassName());
        // With no session, the launcher goes to the login Activity with animation off.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
    }

    @Test
    public void withASessionTheLauncherOpensOnboardingUntilASchoolIsSet() {
        logIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        // A session but no school leads to onboarding.
        assertEquals("test.Onboarding", Routes.nextStarted().getComponent().getClassName());

        // A UserInfo whose School is set; saving it sends the next launch to the map.
        UserInfo withSchool = new UserInfo(new UserBaseInfo(), new School("s1", "Campus U", null, new CampusInfo(), 1), null);
        AccountUtils.saveUserInfo(withSchool);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("test.Map", Routes.nextStarted().getComponent().getClassName());
    }

    /**
     * A signed-in session is a UserAuthInfo stored as JSON under "_user_auth_info" in the
     * "_account_info" store, which setUp and signOut clear.
     */
    private static void logIn() {
        KvStore.forName("_account_info").putString2("_user_auth_info",
                new Gson().toJson(new UserAuthInfo("u1", "session-1", false)));
    }

    @Test
    public void aWebviewDeepLinkWithASessionOpensTheWebPageWithItsUrl() {
        logIn();
        Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("campusx://webview?url=https%3A%2F%2Fcampus.example%2Fpage%3Fa%3D1"))).setup();

        Intent started = Routes.nextStarted();
        assertNotNull(started);
        assertEquals("test.WebView", started.getComponent().getClassName());
        assertEquals("https://campus.example/page?a=1", started.getStringExtra("url"));
    }

    @Test
    public void aLinkOnTheAppsWebHostReachesDeepLinkActivityAndOpensTheWebPage() {
        logIn();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.tgccdn.com/campus/page?id=3"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // The manifest's intent filters must send a browsable web link on the app's host to
        // DeepLinkActivity.
        assertEquals(DeepLinkActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Robolectric.buildActivity(DeepLinkActivity.class, view).setup();

        Intent started = Routes.nextStarted();
        assertEquals("test.WebView", started.getComponent().getClassName());
        assertEquals("https://m.tgccdn.com/campus/page?id=3", started.getStringExtra("url"));
    }

    @Test
    public void aDeepLinkOpensTheMapFirstThenItsPage() {
        logIn();
        // Cleared so that index 0 below is this test's link.
        LinkRecorder.links.clear();
        deepLink("campusx://rn/c-profile/main-page?userId=u2");
        assertEquals("test.Map", Routes.nextStarted().getComponent().getClassName());
        // The rn link starts the map and is recorded in LinkRecorder.links; no routed page of its
        // own is checked here.
        assertEquals("campusx://rn/c-profile/main-page?userId=u2", LinkRecorder.links.get(0));

        // The shadow hands back the latest start first: the page, then the map opened before it.
        deepLink("campusx://feed/detail?postId=p1");
        Intent detail = Routes.nextStarted();
        assertEquals("test.FeedDetail", detail.getComponent().getClassName());
        assertEquals("test.Map", Routes.nextStarted().getComponent().getClassName());
        assertEquals("p1", detail.getStringExtra("postId"));
        // A feed detail opened from a link gets the extra noteSource "6" on top of the link's
        // postId.
        assertEquals("6", detail.getStringExtra("noteSource"));

        // Here the whole query is percent-encoded into the path; after decoding, groupId and
        // activesource still arrive as extras.
        deepLink("campusx://groupchat/invitePage%3FgroupId%3Dg9%26activesource%3Dqr");
        Intent invite = Routes.nextStarted();
        assertEquals("test.Invite", invite.getComponent().getClassName());
        assertEquals("test.Map", Routes.nextStarted().getComponent().getClassName());
        assertEquals("g9", invite.getStringExtra("groupId"));
        assertEquals("qr", invite.getStringExtra("activesource"));
    }

    @Test
    public void aWeChatMessageOpensItsLinkLikeADeepLink() {
        logIn();
        WXEntryActivity activity = weChatMessage("campusx://feed/detail?postId=p3");

        Intent detail = Routes.nextStarted();
        assertEquals("test.FeedDetail", detail.getComponent().getClassName());
        assertEquals("p3", detail.getStringExtra("postId"));
        assertEquals("6", detail.getStringExtra("noteSource"));
        assertEquals("test.Map", Routes.nextStarted().getComponent().getClassName());
        // The callback Activity closes itself once it has handed the link on.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWeChatMessageWithAWebLinkWhosePathHoldsRnOpensTheWebPage() {
        logIn();
        // The path "learn" ends in the letters "rn", yet the link must still open as a web page
        // rather than as an rn link.
        weChatMessage("https://m.tgccdn.com/campus/learn?id=3");

        Intent started = Routes.nextStarted();
        assertEquals("test.WebView", started.getComponent().getClassName());
        assertEquals("https://m.tgccdn.com/campus/learn?id=3", started.getStringExtra("url"));
    }

    /** The intent WeChat sends the callback Activity: the request's bundle, signed as the OpenSDK checks it. */
    private WXEntryActivity weChatMessage(String messageExt) {
        // The message's messageExt carries the link, and toBundle writes the request into the
        // extras in the form the SDK reads.
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = messageExt;
        Bundle extras = new Bundle();
        req.toBundle(extras);
        String content = "weixin://sendreq?appid=YOUR_WECHAT_APP_ID";
        Intent intent = new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"));
        // Returned so that a test can check the Activity finished.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    /**
     * Delivers a link as a VIEW intent straight to DeepLinkActivity.
     */
    private void deepLink(String link) {
        Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
    }
}
