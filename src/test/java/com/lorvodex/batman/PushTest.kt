/*
 * Exercises the push path against an in-process Backend. Landing screens and SDK receivers route a
 * tapped push's link through the router and post feedback rows. The start's AppPushCallback picks
 * a push service from the build's brand and manufacturer, and the token that service issues is
 * registered as a push_devices row; turning notifications off removes that row. Tokens from
 * several SDKs are stored per maker in PushTokenStore, the delete and button broadcasts drain
 * NotificationQueue, and a long-link notice emits on CampusChannelHub. The feedback and
 * registeredDevice helpers poll the backend's tables because rows arrive from another thread.
 */
package com.lorvodex.batman

import com.soltarex.campus.Routes
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.gson.JsonObject
import app.push.AppPushCallback
import app.push.PushRegistrar
import com.heytap.msp.push.service.DataMessageCallbackService
import com.huawei.hms.push.HmsMessageService
import com.lorvodex.batman.bean.PushType
import com.lorvodex.batman.bean.PushConstant
import com.lorvodex.batman.huawei.HWHmsMessageService
import com.lorvodex.batman.vivo.VivoPushEmptyActivity
import com.vivo.push.sdk.OpenClientPushMessageReceiver
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import push.notification.NotificationQueue
import push.notification.XhsNotificationBean
import push.token.PushTokenStore
import com.soltarex.chat.awaitTrue
import com.soltarex.chat.signIn
import backend.LongLinkEndpoints
import campus.push.CampusChannelHub
import campus.push.RefreshType
import com.lorvodex.longlink.LongLink
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import storage.KvStore

/**
 * Push from the app's start: the makers' SDKs hand a tapped push to the manifest's receiver or
 * landing screen, which opens the link it carries through the router and reports the tap to the
 * backend; the start picks the maker's push plugin, and the token it issues is registered with the
 * backend, and revoked once the user turns notifications off; tokens the SDKs issue are kept per
 * maker; the notification buttons walk the folded queue; a notice on the long link reaches the
 * start's notice client.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            // Started once per class; the feedback and device checks read its tables.
            Backend.start()
        }
    }

    /**
     * The Robolectric application that every intent, broadcast and system service in these tests
     * goes through.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Polls push_feedback every 20 ms for up to 20 seconds for the row with this event id and
     * returns it. If no row shows, the test fails with the id in the message.
     */
    private fun feedback(eventId: String): JsonObject {
        val deadline = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < deadline) {
            // The backend adds rows from its own thread: read the synchronized table under its lock.
            val table = Backend.table("push_feedback")
            synchronized(table) { table.firstOrNull { it["event_id"].asString == eventId } }?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no feedback for $eventId")
    }

    @Test
    fun aTappedNotificationOpensItsLinkAndIsReported() {
        // The payload extra is the link to open, and c is the event id that feedback("notice-1")
        // below finds the report by.
        val intent = Intent(app, DefaultEmptyActivity::class.java)
            .putExtra("payload", "campusx://login/sns").putExtra("c", "notice-1").putExtra("label", "hello")
        // setup() runs the activity through create, start and resume, so it has handled the intent
        // before the assertions.
        Robolectric.buildActivity(DefaultEmptyActivity::class.java, intent).setup()

        // The next intent the router started; its class name shows which screen the link resolved
        // to.
        val started = Routes.nextStarted()
        assertEquals("com.soltarex.account.login.activity.CampusSnsLoginActivity", started.component!!.className)
        val report = feedback("notice-1")
        // For a tap, the report carries call_back_type 2, result true and the link as the
        // response. The arrival case below carries 1.
        assertEquals("2", report["call_back_type"].asString)
        assertEquals("true", report["result"].asString)
        assertEquals("campusx://login/sns", report["call_back_response"].asString)
    }

    @Test
    fun aVendorLandingOpensItsLinkOnThePushChannel() {
        // This landing screen takes its link from the link extra rather than payload.
        val intent = Intent(app, VivoPushEmptyActivity::class.java).putExtra("link", "campusx://login/select")
        Robolectric.buildActivity(VivoPushEmptyActivity::class.java, intent).setup()

        assertEquals("com.soltarex.account.login.activity.CampusLoginActivity",
            Routes.nextStarted().component!!.className)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Opening the landing also leaves the push notification channel created.
        assertNotNull(manager.getNotificationChannel(PushConstant.CHANNEL_ID))
    }

    @Test
    fun miPushClickOpensTheLinkAndArrivalIsReported() {
        val message = MiPushMessage().apply {
            content = "campusx://login/select"
            extra["c"] = "mi-1"
        }
        // setPackage makes the broadcast explicit to the app; the SDK receiver reads the message
        // and the clicked event from it.
        app.sendBroadcast(Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app.packageName)
            .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message).putExtra(PushMessageReceiver.EXTRA_EVENT, "clicked"))
        // Broadcasts are delivered on the main looper, so idling it runs the receiver before
        // anything is asserted.
        shadowOf(Looper.getMainLooper()).idle()

        val started = Routes.nextStarted()
        assertEquals("com.soltarex.account.login.activity.CampusLoginActivity", started.component!!.className)
        // The screen is started from a receiver, not an activity, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals("2", feedback("mi-1")["call_back_type"].asString)

        // Reusing the message with a new event id keeps this arrival's row apart from the click's
        // row.
        message.extra["c"] = "mi-2"
        app.sendBroadcast(Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app.packageName)
            .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message).putExtra(PushMessageReceiver.EXTRA_EVENT, "arrived"))
        shadowOf(Looper.getMainLooper()).idle()
        val arrived = feedback("mi-2")
        assertEquals("1", arrived["call_back_type"].asString)
        // On arrival, the response only has to contain the link, not equal it.
        assertTrue(arrived["call_back_response"].asString.contains("campusx://login/select"))
    }

    @Test
    fun theStartPicksTheMakersPushAndRegistersTheTokenItIssues() {
        // Set before initialize(), so the registered row carries this device id.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "vivo-phone-1")
        ShadowBuild.setBrand("vivo")
        ShadowBuild.setManufacturer("vivo")
        AppPushCallback().initialize() // the start's step for push (a ServiceRegistration)
        // Brand and manufacturer both name the maker, and currentService shows which push service
        // the start picked from them.
        assertEquals(PushType.VIVO, PushRegistrar.currentService!!.getServiceType())

        // The SDK receiver's broadcast hands over the reg id the service issued.
        app.sendBroadcast(Intent(OpenClientPushMessageReceiver.ACTION).setPackage(app.packageName)
            .putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, "vivo-reg-1"))
        shadowOf(Looper.getMainLooper()).idle()

        val device = registeredDevice("vivo-reg-1")
        // The whole list is compared, so it must hold exactly this one token entry.
        assertEquals("""[{"token_type":3,"token":"vivo-reg-1"}]""", device["tokens"].toString())
        assertEquals("vivo-phone-1", device["device_id"].asString)
        assertEquals("vivo", device["device_type"].asString)
    }

    @Test
    fun withNotificationsTurnedOffTheBoundDeviceIsRevoked() {
        // Its own device id and reg id keep this row apart from the earlier registration test's
        // row in the shared table.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "vivo-phone-2")
        ShadowBuild.setBrand("vivo")
        ShadowBuild.setManufacturer("vivo")
        AppPushCallback().initialize()
        val regId = Intent(OpenClientPushMessageReceiver.ACTION).setPackage(app.packageName)
            .putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, "vivo-reg-2")
        app.sendBroadcast(regId)
        shadowOf(Looper.getMainLooper()).idle()
        registeredDevice("vivo-reg-2")
        // Waits for the bind flag, so the revoke below starts from a bound device.
        awaitTrue("the device marked bound") { KvStore.getDefault().getBoolean("bindFlagNew", false) }

        // The user turns the app's notifications off; the push service hands the reg id again.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // Sent without idling the looper; the awaitTrue below waits for the outcome.
        app.sendBroadcast(regId)
        val devices = Backend.table("push_devices")
        awaitTrue("the device revoked and marked unbound") {
            // Both conditions must hold: no row has the token, and the flag is false. The default
            // of true makes a missing key fail the check.
            synchronized(devices) { devices.none { it["tokens"].toString().contains("vivo-reg-2") } } &&
                !KvStore.getDefault().getBoolean("bindFlagNew", true)
        }
    }

    /**
     * Polls push_devices every 20 ms for up to 20 seconds for a row whose tokens mention this
     * token, failing with the token in the message.
     */
    private fun registeredDevice(token: String): JsonObject {
        val deadline = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < deadline) {
            Backend.table("push_devices").firstOrNull { it["tokens"].toString().contains(token) }?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no device registered with $token")
    }

    @Test
    fun onAnOppoPhoneTheRegisterIdThePushServiceAnswersIsRegistered() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "oppo-phone-1")
        ShadowBuild.setBrand("OPPO")
        ShadowBuild.setManufacturer("OPPO")
        // With the push service's package installed as well as the brand set, the start picks the
        // OPPO service.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.heytap.mcs" })
        AppPushCallback().initialize()
        assertEquals(PushType.OPPO, PushRegistrar.currentService!!.getServiceType())

        // The phone's push service answers the register command through the SDK's service.
        Robolectric.buildService(DataMessageCallbackService::class.java, Intent(DataMessageCallbackService.ACTION)
            .putExtra("type", 4105).putExtra("command", 12289).putExtra("code", 0).putExtra("content", "oppo-reg-1"))
            .create().startCommand(0, 1)

        // The answered register id is both kept for its maker and registered with the backend.
        assertEquals("oppo-reg-1", PushTokenStore.readToken("oppo"))
        assertEquals("""[{"token_type":2,"token":"oppo-reg-1"}]""", registeredDevice("oppo-reg-1")["tokens"].toString())
    }

    @Test
    fun eachMakersTokenIsKeptForItsPushType() {
        // Three SDKs each hand over a token: a register command result, a reg id broadcast, and a
        // token started into the message service.
        app.sendBroadcast(Intent(PushMessageReceiver.ACTION_COMMAND).setPackage(app.packageName)
            .putExtra(PushMessageReceiver.EXTRA_COMMAND, MiPushCommandMessage("register", 0, listOf("mi-token"))))
        app.sendBroadcast(Intent(OpenClientPushMessageReceiver.ACTION).setPackage(app.packageName)
            .putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, "vivo-token"))
        // Runs both broadcast receivers before the service is started and the stores are read.
        shadowOf(Looper.getMainLooper()).idle()
        Robolectric.buildService(HWHmsMessageService::class.java,
            Intent(HmsMessageService.ACTION).putExtra(HmsMessageService.EXTRA_TOKEN, "hw-token")).create().startCommand(0, 1)

        // Each token is read back under its own maker key, so none overwrote another.
        assertEquals("mi-token", PushTokenStore.readToken("xiaomi"))
        assertEquals("vivo-token", PushTokenStore.readToken("vivo"))
        assertEquals("hw-token", PushTokenStore.readToken("huawei"))
    }

    @Test
    fun notificationButtonsWalkTheFoldedQueue() {
        // The queue is shared static state, so it is cleared first to make the counts below exact.
        NotificationQueue.queue.clear()
        NotificationQueue.queue.add(XhsNotificationBean())
        NotificationQueue.queue.add(XhsNotificationBean())
        val delete = Intent(PushConstant.BROADCAST_DELETE_ACTION).setPackage(app.packageName)

        app.sendBroadcast(delete)
        shadowOf(Looper.getMainLooper()).idle()
        // A delete without the folded extra leaves both queued pushes in place.
        assertEquals(2, NotificationQueue.queue.size)

        app.sendBroadcast(Intent(delete).putExtra(PushConstant.NOTIFICATION_FOLDED, true))
        shadowOf(Looper.getMainLooper()).idle()
        // With NOTIFICATION_FOLDED set, the same delete empties the queue.
        assertEquals(0, NotificationQueue.queue.size)

        NotificationQueue.queue.add(XhsNotificationBean())
        app.sendBroadcast(Intent(PushConstant.BROADCAST_BUTTON_ACTION).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        // With one push queued, the button takes it, leaving none.
        assertEquals(0, NotificationQueue.queue.size)

        // With pushes still queued, the button shows the next one as the push notification.
        NotificationQueue.queue.add(XhsNotificationBean())
        NotificationQueue.queue.add(XhsNotificationBean())
        app.sendBroadcast(Intent(PushConstant.BROADCAST_BUTTON_ACTION).setPackage(app.packageName))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // awaitTrue waits until a notification sits under the layer id.
        awaitTrue("the next push's notification") { notifications.getNotification(PushConstant.NOTIFICATION_LAYER_ID) != null }
        // A bean built with no arguments is shown with the fallback title.
        assertEquals(PushConstant.PUSH_FALLBACK_TITLE, notifications.getNotification(PushConstant.NOTIFICATION_LAYER_ID).extras.getString(Notification.EXTRA_TITLE))
        // Of the two queued pushes, one was shown and removed, and one remains.
        assertEquals(1, NotificationQueue.queue.size)
    }

    @Test
    fun aNoticeOnTheLongLinkSignalsItsRefresh() {
        // A server session for n1, so the long link can sign in as that user.
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-n1"); addProperty("user_id", "n1") })
        signIn("n1")
        // Unconfined starts collecting at once, so the collector is waiting before the notice is
        // sent; first() completes on the first emission.
        val refreshed = GlobalScope.async(Dispatchers.Unconfined) { CampusChannelHub.secondFlow.first() }
        // The start's notice client is on the link, which signs in as the user once asked to connect.
        LongLink.makeSureConnected("campus_notice")
        // Retried until notice reports that it reached n1's link.
        awaitTrue("n1's link") { LongLinkEndpoints.notice("n1", RefreshType.REFRESH_ANNOUNCE_UNREAD.type) }
        // Fails if no refresh signal arrives within ten seconds.
        runBlocking { withTimeout(10_000) { refreshed.await() } }
    }
}
