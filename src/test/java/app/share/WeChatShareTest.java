package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sharing a web page to WeChat: the request that reaches WeChat, and no WeChat installed. */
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
    public void aWebPageGoesToWeChatWithItsSceneLinkAndTitle() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);

        WeChatShare.sendWebpage(1, "https://campus.test/post/7", "A post", "From campus", null);

        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals(1, sent.getIntExtra("wx_scene", -1));
        assertEquals("https://campus.test/post/7", sent.getStringExtra("wx_webpage_url"));
        assertEquals("A post", sent.getStringExtra("wx_title"));
        assertEquals("From campus", sent.getStringExtra("wx_description"));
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
