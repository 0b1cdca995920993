/*
 * Signs in, seeds the chat data center with one peer and one received message, opens that chat and
 * waits for the message text to show in its list. It then moves the main looper forward in 50 ms
 * steps until the message id appears among the activity's impressed ids. The backend is started
 * once for the whole class.
 */
package impression

import backend.Backend
import com.soltarex.chat.awaitTrue
import com.soltarex.chat.datacenter.database.entity.Chat
import com.soltarex.chat.storeReceivedMessage
import com.soltarex.chat.openChat
import com.soltarex.chat.restartImDataCenterWith
import com.soltarex.chat.signIn
import com.soltarex.chat.texts
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Impressions as the chat screen tracks them (ChatActivity's ImpressionTracker on its message
 * list): a message row that stays on screen for 200 ms is recorded as seen.
 */
@RunWith(RobolectricTestRunner::class)
class ImpressionTrackerTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun aMessageRowOnScreenIsRecordedAsSeen() {
        signIn("u51")
        val center = restartImDataCenterWith(Chat().apply { chatId = "u52"; nickname = "Kai" })
        storeReceivedMessage(center, "im1", from = "u52", to = "u51", content = "see you at eight")

        val activity = openChat("u52")
        awaitTrue("the message in the list") { texts(activity.binding.recyclerView).contains("see you at eight") }

        awaitTrue("the row's impression") {
            // Each poll advances the main looper's clock by 50 ms, so a 200 ms dwell is reached
            // after about four polls; between polls, time on the main looper moves only through
            // these steps.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            "im1" in activity.impressedMessageIds
        }
    }
}
