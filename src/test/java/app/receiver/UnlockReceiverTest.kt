/*
 * The test does nothing but inspect Robolectric's record of the receivers registered on the
 * application, so the registration must already have happened during application start.
 */
package app.receiver

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's start (push start) registers the unlock receiver for USER_PRESENT. */
@RunWith(RobolectricTestRunner::class)
class UnlockReceiverTest {

    @Test
    fun startRegistersUnlockReceiver() {
        val app: Application = ApplicationProvider.getApplicationContext()
        // These are receivers registered at runtime, each paired with its intent filter.
        val registered = shadowOf(app).registeredReceivers
        assertTrue(registered.any {
            it.broadcastReceiver is UserPresentReceiver && it.intentFilter.hasAction(Intent.ACTION_USER_PRESENT)
        })
    }
}
