package widgets.toast

import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lorvodex.utils.XYUtilsCenter
import com.soltarex.account.login.activity.CampusLoginActivity
import com.soltarex.album.preview.view.MediaCheckResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The app's toasts: shown in a window over the screen on top, then taken away. */
@RunWith(RobolectricTestRunner::class)
class ToastTest {

    /**
     * The app registers its activity tracker on the first Application of the process; Robolectric
     * keeps that static state while each test gets a new Application, so register it on this one.
     */
    @Before
    fun trackThisApplicationsActivities() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        app.unregisterActivityLifecycleCallbacks(XYUtilsCenter.activityTracker)
        app.registerActivityLifecycleCallbacks(XYUtilsCenter.activityTracker)
    }

    @Test
    fun aToastShowsOverTheTopScreenThenGoes() {
        Robolectric.buildActivity(CampusLoginActivity::class.java).setup()
        MediaCheckResult.MEDIA_NOT_VALID.apply { toastMsg = "不支持的文件" }.showToast()

        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        val view = (ToastUtils.currentToast as ToastUtils.WindowToast).view as TextView
        assertEquals("不支持的文件", view.text.toString())
        assertTrue(view.isAttachedToWindow)

        ShadowLooper.idleMainLooper(1800, TimeUnit.MILLISECONDS)
        assertFalse(view.isAttachedToWindow)
    }
}
