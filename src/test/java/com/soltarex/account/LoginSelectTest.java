/*
 * Drives the login entry in Robolectric: MainActivity starts with an empty account store, and the
 * intent it starts is used to build CampusLoginActivity. The first tap on phone login only shows a
 * PrivacyAgreementDialog and starts nothing. Once a web view route is registered, the dialog's
 * third clickable span starts that route with a policy URL. Agreeing ticks the checkbox, closes
 * the dialog and starts CampusSnsLoginActivity. Every step acts on the same activity and dialog,
 * so the steps must run in this order.
 */
package com.soltarex.account;

import com.soltarex.campus.Routes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.soltarex.account.databinding.CampusLoginLayoutBinding;
import com.soltarex.account.login.activity.CampusLoginActivity;
import com.soltarex.account.widget.PrivacyAgreementDialog;
import com.soltarex.campus.MainActivity;
import com.therouter.router.RouteItem;
import com.therouter.router.RouteMapKt;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import storage.KvStore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;

/**
 * The login entry that the start opens with no session: phone login asks for the policies first
 * (whose links open the policy pages), and opens SMS login once they are agreed.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSelectTest {

    @Test
    public void phoneLoginNeedsThePoliciesAgreed() {
        // The account store outlives one test: no earlier test's user, whose session would log out.
        KvStore.forName("_account_info").clearAll();
        // The application is kept so its shadow can be asked what was started; nothing may start
        // before the policies are agreed.
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.buildActivity(MainActivity.class).setup();
        // CampusLoginActivity is built from the intent that MainActivity started with no stored
        // session, so it gets the extras the app would give it.
        Intent intent = Routes.nextStarted();
        CampusLoginActivity activity = Robolectric.buildActivity(CampusLoginActivity.class, intent).setup().get();
        CampusLoginLayoutBinding binding = activity.binding;

        binding.submitButton.performClick();
        // Idling runs the posted work, so the dialog is shown before ShadowDialog is asked for the
        // latest one.
        ShadowLooper.idleMainLooper();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof PrivacyAgreementDialog && prompt.isShowing());
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        // The prompt's links open the policy pages through the web view route.
        RouteMapKt.addRouteItem(new RouteItem("campusx://webview", "test.WebView", "", ""));
        // The web view route is registered before the click so the span's navigation has a target
        // whose class name can be checked. The spans are read in text order, and index 2 is the
        // one expected to open children.html.
        Spanned links = (Spanned) ((TextView) prompt.findViewById(R.id.ll_agreements)).getText();
        ClickableSpan[] spans = links.getSpans(0, links.length(), ClickableSpan.class);
        spans[2].onClick(null);
        ShadowLooper.idleMainLooper();
        Intent page = Routes.nextStarted();
        assertEquals("test.WebView", page.getComponent().getClassName());
        assertEquals("https://www.policy-pages.example/children.html", page.getStringExtra("url"));

        prompt.findViewById(R.id.btn_agree).performClick();
        // The looper runs one second ahead so work posted by the agree button is done before the
        // checkbox, the dialog and the next start are checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(binding.checkBox.isChecked());
        assertFalse(prompt.isShowing());
        Intent next = Routes.nextStarted();
        assertEquals("com.soltarex.account.login.activity.CampusSnsLoginActivity", next.getComponent().getClassName());
    }
}
