package com.soltarex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.soltarex.account.databinding.CampusLoginLayoutBinding;
import com.soltarex.account.login.activity.CampusLoginActivity;
import com.soltarex.account.widget.PrivacyAgreementDialog;
import com.soltarex.campus.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;

/**
 * The login entry that the start opens with no session: phone login asks for the policies first,
 * and opens SMS login once they are agreed.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSelectTest {

    @Test
    public void phoneLoginNeedsThePoliciesAgreed() {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        CampusLoginActivity activity = Robolectric.buildActivity(CampusLoginActivity.class, intent).setup().get();
        CampusLoginLayoutBinding binding = activity.binding;

        binding.submitButton.performClick();
        ShadowLooper.idleMainLooper();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof PrivacyAgreementDialog && prompt.isShowing());
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        prompt.findViewById(R.id.btn_agree).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(binding.checkBox.isChecked());
        assertFalse(prompt.isShowing());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.soltarex.account.login.activity.CampusSnsLoginActivity", next.getComponent().getClassName());
    }
}
