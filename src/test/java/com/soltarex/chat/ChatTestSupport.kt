package com.soltarex.chat

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.soltarex.campus.Routes
import com.soltarex.chat.conversation.ChatActivity
import com.therouter.router.Navigator
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import app.account.AccountUtils
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.Chat
import com.soltarex.chat.datacenter.database.entity.Message
import com.google.gson.JsonObject
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import storage.KvStore
import org.robolectric.shadows.ShadowAudioRecord
import java.util.concurrent.CountDownLatch

/** Signs user in as the start leaves a signed-in user (the account store's auth entry). */
fun signIn(userId: String) {
    KvStore.forName("_account_info").putString2("_user_auth_info", "{\"user_id\":\"$userId\",\"session\":\"s-$userId\"}")
}

/** Runs the main looper until done holds; the IM task queue and the network run on their own threads. */
fun awaitTrue(what: String, done: () -> Boolean) = awaitTrue(what, 10_000, done)

/** As awaitTrue, with its own deadline. */
fun awaitTrue(what: String, timeoutMillis: Long, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    // Where the IM task queue stands tells why a wait on the data center timed out.
    val queue = Thread.getAllStackTraces().entries.firstOrNull { it.key.name == "im-db-queue" }?.value
    throw AssertionError("timed out waiting for $what" + (queue?.joinToString("\n  ", "; the IM queue is at\n  ") ?: ""))
}

/** Every text shown under view, depth first. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun findText(view: View, text: String): TextView? {
    if (view is TextView && view.text.toString() == text) return view
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
    }
    return null
}

/** The nearest view, from view up, that handles clicks (a list row around its label). */
fun clickableParent(view: View): View {
    var v = view
    while (!v.hasOnClickListeners()) v = v.parent as View
    return v
}

/** Restarts the IM data center for the signed-in user (it keeps the user an earlier start gave it) and waits until its data is ready, as after the app's own start. */
fun restartImDataCenter(): ImDataCenter {
    val center = ImDataCenter.INSTANCE
    // The release builds any data source that none has read yet (a start with no user, or a start's
    // task that Robolectric dropped from the queue at a test's end), which starts the center for the
    // signed-in user inside the release and leaves it started with new sources that nothing starts:
    // it is released again then. Each release is waited for behind all that is queued.
    do {
        center.release()
        val released = CountDownLatch(1)
        center.enqueue { released.countDown() }
        awaitTrue("the IM data center released", 60_000) { released.count == 0L }
    } while (center.isInitialized())
    center.init(AccountUtils.getUserId(), "login")
    awaitTrue("the IM data ready", 60_000) { center.isDataReady() }
    return center
}

/**
 * Restarts the IM data center for the signed-in user (it keeps the user it was started for) and
 * stores [chat]. The waits are for the data sources being ready, as the chat screen checks, and for
 * the stored chat: the first start on a fresh JVM (the IM task thread, Room and SQLite's native
 * library) took more than 10 s under load, and the kept database of an earlier user is there at once.
 */
fun restartImDataCenterWith(chat: Chat): ImDataCenter {
    val center = restartImDataCenter()
    center.chatData.insertOrUpdate(chat)
    awaitTrue("the stored chat", 60_000) { center.chatData.getChat(chat.chatId) != null }
    return center
}

/** Opens the chat with [userId] through its route, as the inbox does. */
fun openChat(userId: String): ChatActivity {
    val navigator = Navigator("campusx://chat")
    navigator.extras.putString("userId", userId)
    navigator.navigation()
    return Robolectric.buildActivity(ChatActivity::class.java, Routes.nextStarted()).setup().get()
}

/** Opens the chat's settings sheet from the title bar and answers its row titled [title]. */
fun settingRow(activity: ChatActivity, title: String): View {
    activity.binding.toolBar.binding.rightIcon.performClick()
    val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.chatSettingList)
    awaitTrue("the setting rows") { list.childCount > 0 }
    return (0 until list.childCount).map { list.getChildAt(it) }
        .single { it.findViewById<TextView>(R.id.itemTitle).text == title }
}

/** Stores a message that [from] sent to [to], its [content] of [contentType] in the long link's wrapping (with [needSyncChat], into its chat as the long link's receiver does), and waits till [center] holds it. */
fun storeReceivedMessage(center: ImDataCenter, id: String, from: String, to: String, content: String, contentType: Int = 1, needSyncChat: Boolean = false) {
    center.messageData.saveMessage(Message().apply {
        uuid = id; msgId = id; chatId = from; senderId = from; receiverId = to
        localChatUserId = "$from@$to"; this.contentType = contentType; storeId = 1; pushStatus = 0; createTime = 1_700_000_000_000L
        this.content = JsonObject().apply { addProperty("content", content); addProperty("content_type", contentType) }.toString()
    }, needSyncChat = needSyncChat)
    awaitTrue("the stored message") { center.messageData.getMessageByUuid(from, id) != null }
}

/** A voice at the microphone, read in real time (20 ms of 16 kHz 16-bit audio a read); Robolectric clears it after each test. */
fun feedMicrophone() = ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
    override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
        Thread.sleep(20)
        for (i in 0 until 640) data[offset + i] = (i * 7).toByte()
        return 640
    }
})
