/*
 * Opens LocalPrivacyPolicyActivity with the USER_AGREEMENT type and checks it through the
 * ShadowWebView. The title and the loaded HTML must match the page asked for. A privacy URL handed
 * to the web view client switches both to the privacy policy page. The back control first returns
 * to the agreement, then finishes the activity.
 */
package com.soltarex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.soltarex.account.login.activity.LocalPrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

/**
 * The local policy pages: the one the intent asks for shows, a link opens another page in place,
 * and back returns to the first before it closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyPageTest {

    @Test
    public void showsThePolicyFollowsLinksAndGoesBack() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LocalPrivacyPolicyActivity.class)
                .putExtra("extra_policy_type", "USER_AGREEMENT");
        LocalPrivacyPolicyActivity activity = Robolectric.buildActivity(LocalPrivacyPolicyActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tvTitle);
        WebView web = activity.findViewById(R.id.webPolicy);
        ShadowWebView shadow = Shadows.shadowOf(web);
        assertEquals("用户协议", title.getText().toString());
        // The page is loaded as data with a base URL, so the last such load holds the HTML whose
        // heading is checked.
        assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("<h1>用户协议</h1>"));

        // The web view client is called directly with the privacy page URL, as a click on a link
        // in the page would call it.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://www.app.example/privacy.html");
        assertEquals("隐私政策", title.getText().toString());
        assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("<h1>隐私政策</h1>"));

        activity.findViewById(R.id.tvBack).performClick();
        assertEquals("用户协议", title.getText().toString());
        // No earlier page is left on this second back, so it closes the screen.
        activity.findViewById(R.id.tvBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
