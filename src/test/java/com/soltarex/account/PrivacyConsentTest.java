/*
 * Checks the first-launch consent dialog on the login entry. Each test starts with an empty
 * account store, launches MainActivity and builds CampusLoginActivity from the intent it started.
 * Work queued with PrivacyChecker.runWhenAgreed must stay unrun until the agree button is clicked.
 * After that click, consent is stored, the work runs and a second launch shows no dialog. Clicking
 * disagree instead finishes the activity and leaves consent unset.
 */
package com.soltarex.account;

import com.soltarex.campus.Routes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import account.privacy.PrivacyComplianceDialog;
import app.account.AccountUtils;
import app.account.PrivacyChecker;
import com.soltarex.account.login.activity.CampusLoginActivity;
import com.soltarex.campus.MainActivity;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import storage.KvStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * First launch: the login entry asks for privacy consent; agreeing stores it and runs the work that
 * waited for it, disagreeing leaves the app, and a later launch asks no more.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {

    @Before
    public void firstLaunch() {
        // An empty store is what makes each launch count as the first one.
        KvStore.forName("_account_info").clearAll();
    }

    private CampusLoginActivity launch() {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = Routes.nextStarted();
        return Robolectric.buildActivity(CampusLoginActivity.class, intent).setup().get();
    }

    @Test
    public void agreeingStoresConsentAndRunsTheWaitingWork() {
        AtomicBoolean ran = new AtomicBoolean();
        // The callback is a Kotlin function that returns Unit, hence Unit.INSTANCE. It is queued
        // before launch, so it must wait for the dialog.
        PrivacyChecker.runWhenAgreed(() -> {
            ran.set(true);
            return Unit.INSTANCE;
        });
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyComplianceDialog && dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        // The dialog text must name all three policies.
        assertTrue(text.contains("《用户协议》") && text.contains("《隐私政策》") && text.contains("《未成年人个人信息保护规则》"));
        assertFalse(ran.get());

        dialog.findViewById(R.id.btn_agree).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertTrue(AccountUtils.isPrivacyAgreed());
        assertTrue(ran.get());

        // Resetting the shadow drops the first dialog, so a null latest dialog after the second
        // launch means none was shown.
        ShadowDialog.reset();
        launch();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void disagreeingLeavesTheApp() {
        CampusLoginActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_disagree).performClick();
        // One second of looper time lets the disagree handler finish the activity before the
        // check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        assertFalse(AccountUtils.isPrivacyAgreed());
    }

    @After
    public void signOut() {
        KvStore.forName("_account_info").clearAll();
    }
}
