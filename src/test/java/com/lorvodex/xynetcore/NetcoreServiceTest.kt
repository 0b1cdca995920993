package com.lorvodex.xynetcore

import android.content.Intent
import android.os.Binder
import android.os.Environment
import android.os.HandlerThread
import android.os.Looper
import android.os.Parcel
import app.netcore.ipc.LonglinkCallback
import app.netcore.ipc.TaskWrapper
import com.google.gson.Gson
import com.google.gson.JsonObject
import backend.Backend
import com.lorvodex.xynetcore.common.AccountInfo
import com.lorvodex.xynetcore.common.DeviceInfo
import com.lorvodex.xynetcore.common.LogConfig
import com.lorvodex.xynetcore.common.LonglinkConfig
import com.lorvodex.xynetcore.common.NetworkDetectConfig
import com.lorvodex.xynetcore.remote.INetcoreService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ClassName
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowStatFs
import sla.SlaFileReader
import java.time.Duration
import java.util.Base64
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The long-link service as the main process binds it: its binder answers the service interface,
 * and before the native stack is initialized it hands out no chat token and the device clock;
 * initialized by the main process (not by another one), it sends the tasks it is handed on the long
 * link and hands what the link pushes to the main process's callback; initialized with the SLA
 * switch on, its heartbeat records and reports its process's alive span; a login after init hands
 * the native long link the user and the device. The service's process would end after each test: its long link is torn down (deinit).
 */
@RunWith(RobolectricTestRunner::class)
class NetcoreServiceTest {

    private fun bind(): INetcoreService {
        val service = Robolectric.buildService(NetcoreService::class.java).create().get()
        return service.onBind(Intent(service, NetcoreService::class.java))
            .queryLocalInterface("com.lorvodex.xynetcore.remote.INetcoreService") as INetcoreService
    }

    /** The long-link config a process sends (the main one by default), up to its SLA switches (the rest defaults). */
    private fun configWithSla(sla: String, process: String = "com.soltarex.campus"): LonglinkConfig = Parcel.obtain().run {
        writeString(null); writeInt(0); writeString(null); writeString(null); writeInt(0); writeByte(0)
        writeString(process); writeInt(0); repeat(7) { writeByte(0) }; writeStringList(listOf())
        repeat(3) { writeByte(0) }; writeInt(0); repeat(3) { writeByte(0) }
        writeLong(0); writeLong(0); writeInt(0); writeString(null); writeLong(0); writeString(sla)
        setDataPosition(0)
        LonglinkConfig.CREATOR.createFromParcel(this)
    }

    @Test
    fun theSlaHeartbeatRecordsTheDaysSpanOfTheServiceProcess() {
        // The record is written only with room on the storage card and the data partition.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 5000, 5000)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 10000, 5000, 5000)
        val netcore = bind()
        netcore.init(configWithSla("""{"enableSlaMonitor":true,"timeRangeInterval":100,"enableMmap":false}"""),
            NetworkDetectConfig(), LogConfig(Parcel.obtain()), null)

        val deadline = System.currentTimeMillis() + 20000
        var points = emptyList<String>()
        while (points.size < 3 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            points = SlaFileReader.INSTANCE.readRecords("long_link_process").flatMap { r -> r.checkPoints.map { it.msg } }
        }
        assertEquals("heartbeat", points[2])
        // The day's summary went to the APM tracker once (the next waits for the report interval).
        val reports = ShadowLog.getLogsForTag("APP/ApmTracker").filter { it.msg.startsWith("sla {sla_type=long_link_process") }
        assertEquals(1, reports.size)
        // The service's process would end here: its heartbeat threads stop with it.
        Thread.getAllStackTraces().keys.filterIsInstance<HandlerThread>().filter { it.name.startsWith("long_link") }.forEach { it.quit() }
        netcore.deinit()
    }

    /** Hands the service a task (command 7, "hello") as a process's binder does: its id and its end status. */
    private fun sendTask(netcore: INetcoreService): Pair<Int, Int?> {
        val statuses = LinkedBlockingQueue<Int>()
        val task = object : TaskWrapper.TaskWrapperStub() {
            init { attachInterface(this, "com.lorvodex.xynetcore.remote.ITaskWrapper") }
            override fun asBinder() = this
            override fun getPayload() = "hello".toByteArray()
            override fun sendPayload(data: ByteArray) {}
            override fun notifyStatus(errCode: Int, localErrCode: Int) = statuses.put(errCode)
        }
        val request = Parcel.obtain().apply {
            writeInterfaceToken("com.lorvodex.xynetcore.remote.INetcoreService"); writeStrongBinder(task)
            writeInt(1); writeInt(7); writeByte(0); writeInt(0); writeByte(0); writeByte(0); writeInt(0); writeInt(0)
            writeString("note"); writeString("t1"); writeString("")
            setDataPosition(0)
        }
        val reply = Parcel.obtain()
        netcore.asBinder().transact(6, request, reply, 0)
        reply.setDataPosition(0); reply.readException()
        return reply.readInt() to statuses.poll(10, TimeUnit.SECONDS)
    }

    @Test
    fun aTaskHandedToTheServiceInitializedByTheMainProcessReachesTheServer() {
        val netcore = bind()
        netcore.init(configWithSla(""), NetworkDetectConfig(), LogConfig(Parcel.obtain()), null)
        val (id, status) = sendTask(netcore)
        assertTrue(id > 0)
        assertEquals(0, status)
        val sent = Backend.table("longlink_messages").last()
        assertEquals(7, sent["cmd"].asInt)
        assertEquals("hello", String(Base64.getDecoder().decode(sent["body"].asString)))
        netcore.deinit()
    }

    @Test
    fun aMessageTheLongLinkPushesReachesTheMainProcesssCallback() {
        val pushes = LinkedBlockingQueue<Pair<Int, String>>()
        val callback = object : Binder(), LonglinkCallback {
            override fun asBinder() = this
            override fun onPush(cmdId: Int, data: ByteArray) = pushes.put(cmdId to String(data))
        }
        val netcore = bind()
        netcore.init(configWithSla(""), NetworkDetectConfig(), LogConfig(Parcel.obtain()), callback)
        val connect = Parcel.obtain().apply { writeInterfaceToken("com.lorvodex.xynetcore.remote.INetcoreService"); setDataPosition(0) }
        netcore.asBinder().transact(3, connect, Parcel.obtain(), 0)
        // Another client sends command 9 on the long link.
        val messages = Backend.table("longlink_messages")
        synchronized(messages) {
            messages.add(JsonObject().apply {
                addProperty("seq", messages.size + 1); addProperty("from", "another-client"); addProperty("cmd", 9)
                addProperty("body", Base64.getEncoder().encodeToString("hi".toByteArray()))
            })
        }
        assertEquals(9 to "hi", pushes.poll(10, TimeUnit.SECONDS))
        netcore.deinit()
    }

    /** The native long link's sign-in (libxhslonglink.so's login): what it is handed, as JSON. */
    @Implements(className = "com.lorvodex.xynetcore.XhsLogic", isInAndroidSdk = false)
    class NativeLogin {
        companion object {
            val logins = LinkedBlockingQueue<Pair<String, String>>()

            @JvmStatic
            @Implementation
            fun login(@ClassName("com.lorvodex.xynetcore.XhsLogic\$AccountInfo") account: Any,
                      @ClassName("com.lorvodex.xynetcore.XhsLogic\$DeviceInfo") device: Any) =
                logins.put(Gson().toJson(account) to Gson().toJson(device))
        }
    }

    @Test
    @Config(shadows = [NativeLogin::class])
    fun aLoginAfterInitHandsTheNativeLinkTheUserAndTheDevice() {
        val netcore = bind()
        netcore.init(configWithSla(""), NetworkDetectConfig(), LogConfig(Parcel.obtain()), null)
        try {
            netcore.login(AccountInfo().apply { userId = "u-7" }, DeviceInfo().apply { deviceId = "d-9" })
            assertEquals("{\"userId\":\"u-7\"}" to "{\"deviceId\":\"d-9\"}", NativeLogin.logins.poll(10, TimeUnit.SECONDS))
        } finally {
            netcore.deinit()
        }
    }

    @Test
    fun anInitFromAnotherProcessLeavesTheLongLinkDown() {
        val netcore = bind()
        netcore.init(configWithSla("", "com.soltarex.campus:push"), NetworkDetectConfig(), LogConfig(Parcel.obtain()), null)
        // Without the native stack a task is refused at once (status 9).
        assertEquals(-1 to 9, sendTask(netcore))
    }

    @Test
    fun aBoundServiceAnswersBeforeInitWithNoTokenAndTheDeviceClock() {
        val netcore = bind()
        val before = System.currentTimeMillis()
        assertEquals("", netcore.chatToken)
        assertTrue(netcore.serverTime >= before)
    }
}
