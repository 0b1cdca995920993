package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sharing a web page to WeChat through the served OpenSDK: with no WeChat installed nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class WeChatShareTest {
    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // The app's start sets the application once; each test has its own.
        com.lorvodex.utils.XYUtilsCenter.appContext = app;
        WeChatShare.api = null;
    }

    @Test
    public void withoutWeChatNothingIsSent() {
        try {
            WeChatShare.sendWebpage(0, "https://campus.test/post/7", "A post", "From campus", null);
            fail("no WeChat installed");
        } catch (IllegalArgumentException e) {
            assertEquals("微信未安装", e.getMessage());
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
