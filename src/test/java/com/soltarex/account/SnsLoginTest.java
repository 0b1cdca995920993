/*
 * Runs SMS login against the in-process Backend. The test seeds a campus settings row, navigates
 * to the SMS login route and builds the started activity. It enters a phone that the field formats
 * with spaces, requests a code, and reads that code from the sms_codes table. A wrong code must
 * show the server's error toast, clear the field and leave the user signed out. The right code
 * signs in, starts MainActivity, stores the phone as the last success and loads category 7 from
 * the seeded settings. A second visit then finds the next-step button already enabled.
 */
package com.soltarex.account;

import com.soltarex.campus.Routes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.soltarex.account.databinding.CampusSnsLoginLayoutBinding;
import com.soltarex.account.login.activity.CampusSnsLoginActivity;
import com.soltarex.account.login.model.CampusSnsLoginViewModel.SnsLayout;
import com.therouter.router.Navigator;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.account.AccountUtils;
import app.campus.CampusConfigUtils;
import backend.Backend;
import storage.KvStore;

/**
 * SMS login, opened through its route as the login screen opens it: the phone gets a code from
 * the backend replacement, a wrong code shows the server's error, the right one stores the session,
 * loads the campus settings of the signed-in session and goes back to the start page; the next visit
 * offers the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class SnsLoginTest {

    /**
     * The same phone is used for the code request and for the lookup in sms_codes.
     */
    private static final String PHONE = "13800138000";

    private Application app;

    // The backend is up before the app's start registers its API clients on it
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
    }

    @Test
    public void phoneAndCodeLogIn() {
        // The seeded settings hold category 7, which is expected to be loaded once the login
        // succeeds.
        Backend.table("campus_settings").add(com.google.gson.JsonParser.parseString(
                "{\"emoji\":[{\"name\":\"[smile]\"}],\"category\":[{\"id\":7,\"name\":\"lost and found\",\"components\":[\"text\"]}]}")
                .getAsJsonObject());
        new Navigator("campusx://login/sns").navigation();
        Intent intent = Routes.nextStarted();
        CampusSnsLoginActivity activity = Robolectric.buildActivity(CampusSnsLoginActivity.class, intent).setup().get();
        CampusSnsLoginLayoutBinding binding = activity.binding;

        binding.phoneNumber.setText(PHONE);
        // The eleven digits are shown grouped 3-4-4, so 13800138000 becomes 138 0013 8000.
        assertEquals("138 0013 8000", binding.phoneNumber.getText().toString());
        assertTrue(binding.nextStep.isEnabled());
        binding.nextStep.performClick();
        waitFor(() -> activity.getViewModel().getLayoutState().getValue() == SnsLayout.VERIFY_CODE_LAYOUT);
        String code = sentCode();

        // The wrong code always differs from the sent one: it is 0000, unless the sent code is
        // 0000, in which case it is 1111.
        String wrong = code.equals("0000") ? "1111" : "0000";
        binding.passWord.setText(wrong);
        assertTrue(binding.btnLogin.isEnabled());
        binding.btnLogin.performClick();
        waitFor(() -> activity.getViewModel().getErrorMessage().getValue() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The failed attempt must also empty the code field.
        assertEquals("", binding.passWord.getText().toString());
        assertFalse(AccountUtils.isLoggedIn());

        binding.passWord.setText(code);
        binding.btnLogin.performClick();
        waitFor(AccountUtils::isLoggedIn);
        Intent next = Routes.nextStarted();
        assertEquals("com.soltarex.campus.MainActivity", next.getComponent().getClassName());
        assertEquals(PHONE, KvStore.forName("_account_info").getString("_last_success_phone", ""));
        waitFor(() -> CampusConfigUtils.INSTANCE.getCategoryById(7) != null);
        assertEquals("lost and found", CampusConfigUtils.INSTANCE.getCategoryById(7).getName());

        new Navigator("campusx://login/sns").navigation();
        // On the next visit the field is expected to offer the stored phone, which leaves next
        // step enabled at once.
        assertTrue(Robolectric.buildActivity(CampusSnsLoginActivity.class, Routes.nextStarted()).setup().get().binding.nextStep.isEnabled());
    }

    /**
     * Returns the code from the first sms_codes row for PHONE and fails the test if no such row
     * was written.
     */
    private static String sentCode() {
        for (JsonObject row : Backend.table("sms_codes")) {
            if (PHONE.equals(row.get("phone").getAsString())) {
                return row.get("code").getAsString();
            }
        }
        throw new AssertionError("no code was sent to " + PHONE);
    }

    /**
     * Polls the condition, idling the main looper and sleeping 10 ms between tries so results from
     * other threads can be posted. It fails with an AssertionError after 10 seconds, and an
     * interrupt also fails the test.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
