/*
 * Tests onboarding with a session already stored and the in-process Backend running. The first
 * test stores a session, lets MainActivity route to CampusOnBoardingActivity, and taps the school
 * search card with a location taken from a system property. It then reads the search link that
 * LinkRecorder caught and posts an OnboardingEvent to close onboarding. The second test adds a
 * user and a session to Backend tables, answers the school pick through the React Native bridge,
 * posts a cropped avatar and submits a nickname. It then checks the saved user info, the uploaded
 * file, and that the map opens now and again on the next start.
 */
package com.soltarex.account;

import com.soltarex.campus.Routes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.soltarex.account.login.activity.CampusOnBoardingActivity;
import com.soltarex.account.login.model.CampusOnboardingViewModel;
import com.soltarex.campus.MainActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import java.util.concurrent.TimeUnit;

import app.avatar.AvatarCropResultEvent;
import backend.Backend;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.lorvodex.rn.bridge.xyrnbridge.ReactXYBridgeModule;
import com.lorvodex.xhsreactnative.ui.PromiseAnswer;
import com.lorvodex.xhsreactnative.ui.RnTestSupportKt;
import org.json.JSONObject;
import eventbus.RxBus;
import events.OnboardingEvent;
import storage.KvStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * A signed-in user without a school starts in onboarding: the school search card shows, a tap on
 * it locates the user and opens the school search with that place, and onboarding closes once it
 * is done.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @BeforeClass
    public static void startBackend() {
        // Backend is started once for the class, before any activity is built.
        Backend.start();
    }

    @Test
    public void signedInWithoutSchoolStartsInOnboarding() {
        Application app = ApplicationProvider.getApplicationContext();
        KvStore store = KvStore.forName("_account_info");
        store.clearAll();
        // The stored auth JSON, with user_id and session, makes the start treat the user as signed
        // in.
        store.putString2("_user_auth_info", "{\"user_id\":\"u1\",\"session\":\"s1\"}");
        // The location is set before the tap and cleared once the tap has been handled, so later
        // tests see no fixed place.
        System.setProperty("campus.location", "31.2,121.5");

        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = Routes.nextStarted();
        assertEquals(CampusOnBoardingActivity.class.getName(), intent.getComponent().getClassName());
        CampusOnBoardingActivity activity = Robolectric.buildActivity(CampusOnBoardingActivity.class, intent).setup().get();
        // One second of looper time lets the activity's start work finish before the card's
        // visibility is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        View search = activity.findViewById(R.id.searchContainer);
        assertEquals(View.VISIBLE, search.getVisibility());
        // Links recorded by earlier tests are dropped, so index 0 is the link this tap opens.
        LinkRecorder.links.clear();
        search.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        System.clearProperty("campus.location");
        assertEquals(31.2, activity.lastLocation.getLatitude(), 1e-6);
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        // The expected link carries source=ob and the two parts of the property, 31.2 and 121.5,
        // as latitude and longitude.
        assertEquals("campusx://rn/c-search-school/main?source=ob&latitude=31.2&longitude=121.5", LinkRecorder.links.get(0));

        // There is no idling between the post and the check, so the activity has to start
        // finishing inside the post call itself.
        RxBus.post(new OnboardingEvent());
        assertTrue(activity.isFinishing());
    }

    /**
     * A new user picks a school on the search page, then a cropped avatar and a nickname: onboarding
     * saves them and ends on the map, which the next launch opens too.
     */
    @Test
    public void newUserIsCarriedThroughToTheMap() throws Exception {
        // This user object is kept and its info is read at the end, so the test relies on
        // onboarding's saves landing in the object added to the table.
        JsonObject user = new JsonObject();
        user.addProperty("user_id", "u2");
        user.addProperty("phone", "13900000002");
        user.add("info", new JsonObject());
        Backend.table("users").add(user);
        JsonObject session = new JsonObject();
        session.addProperty("sid", "s2");
        session.addProperty("user_id", "u2");
        Backend.table("sessions").add(session);
        // The stored session matches the s2 row added above, so the server accepts the calls that
        // onboarding makes with it.
        KvStore.forName("_account_info").putString2("_user_auth_info", "{\"user_id\":\"u2\",\"session\":\"s2\"}");
        Robolectric.buildActivity(MainActivity.class).setup();
        CampusOnBoardingActivity activity = Robolectric.buildActivity(CampusOnBoardingActivity.class, Routes.nextStarted()).setup().get();
        WritableMap pick = Arguments.createMap();
        pick.putString("school_id", "s1");
        pick.putString("school_name", "North School");
        pick.putString("logo_url", "https://campus.example/s1.png");
        pick.putString("campus_id", "c1");
        PromiseAnswer answer = new PromiseAnswer();
        // The pick goes through the bridge method the search page calls. Code 0 in its JSON answer
        // means it was accepted, and the answer is awaited for up to 10 seconds.
        RnTestSupportKt.openCampusRnPage().getNativeModule(ReactXYBridgeModule.class).call("searchSchoolDidSelect", pick, answer);
        assertEquals(0, new JSONObject(answer.getAnswers().poll(10, TimeUnit.SECONDS)).getInt("code"));
        long picked = System.currentTimeMillis() + 20_000;
        // Idles until the view model reaches the USER_INFO page or 20 seconds pass; the school id
        // check below then confirms the pick was kept.
        while (activity.getViewModel().getPage().getValue() != CampusOnboardingViewModel.Page.USER_INFO && System.currentTimeMillis() < picked) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertEquals("s1", activity.getViewModel().school.getSchoolId());
        // The crop result is a small temporary file; at the end the test checks that the file was
        // removed.
        File avatar = File.createTempFile("avatar", ".jpg");
        Files.write(avatar.toPath(), new byte[]{1, 2, 3, 4});
        RxBus.post(new AvatarCropResultEvent(avatar.getPath()));

        ((EditText) activity.findViewById(R.id.etNickname)).setText("小明");
        // Confirm is clicked with the nickname set; the loop then idles for up to 20 seconds until
        // onboarding finishes the activity.
        activity.findViewById(R.id.btnConfirmUserInfo).performClick();
        long end = System.currentTimeMillis() + 20_000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        Intent map = Routes.nextStarted();
        assertEquals("com.soltarex.map.ui.MapActivity", map.getComponent().getClassName());
        assertTrue(map.getBooleanExtra("is_from_onboarding", false));
        JsonObject info = user.getAsJsonObject("info");
        assertEquals("c1", info.getAsJsonObject("location_info").get("campus_id").getAsString());
        assertEquals("小明", info.get("nickname").getAsString());
        // The last row of the files table is the upload made here, and its url must be what was
        // saved as the avatar.
        JsonObject file = Backend.table("files").get(Backend.table("files").size() - 1);
        assertEquals(file.get("url").getAsString(), info.get("avatar").getAsString());
        assertFalse(avatar.exists());
        // A second start with the same stored session must also open the map, showing that the
        // saved state decides later launches.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("com.soltarex.map.ui.MapActivity", Routes.nextStarted().getComponent().getClassName());
    }

    @After
    public void signOut() {
        // Clearing the account store keeps this test's session from reaching later tests in the
        // same process.
        KvStore.forName("_account_info").clearAll();
    }
}
