/*
 * Drives the one-to-one chat screen in Robolectric against the backend replacement. The tests
 * cover sending text, the settings sheet's pin and clear rows, the long-press copy menu, place and
 * voice cards, voice recording with its panel, timers and cancel area, and the emoji panel and its
 * tabs. Most tests sign in a user, store the chat and its received messages through helpers, open
 * the chat through its route and then act on its views. Two tests check a piece on its own: the
 * message parser and the settings adapter. feedMicrophone runs before every test.
 */
package com.soltarex.chat

import android.content.ClipboardManager
import android.os.Looper
import java.time.Duration
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.account.AccountUtils
import backend.Backend
import com.google.gson.JsonObject
import com.soltarex.campus.Routes
import com.soltarex.chat.conversation.ChatActivity
import com.soltarex.chat.input.emojipanel.EmotionAdapter
import com.soltarex.entitys.chat.Emoji
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.Chat
import com.soltarex.chat.datacenter.database.entity.Message
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import com.therouter.router.Navigator
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Before
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotNull
import android.graphics.drawable.GradientDrawable
import chat.emoji.EmojiBadgeView
import chat.emoji.IMMojiConfigManager
import storage.KvStore
import org.robolectric.shadows.ShadowMediaPlayer
import app.chat.display.MsgParser
import app.recording.RecordManager
import app.recording.RecordState
import com.soltarex.chat.conversation.adapter.binder.ChatVoiceViewHolder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import chat.setting.ChatSettingItem
import com.soltarex.chat.conversation.ChatStateCollector
import com.soltarex.chat.conversation.ChatUiState
import com.soltarex.chat.conversation.setting.ChatSettingAdapter
import kotlinx.coroutines.runBlocking
import widgets.toast.ToastUtils

/**
 * campusx://chat opens the one-to-one chat with the user named by the userId extra; a text typed
 * and sent is stored in that chat and shown in the message list.
 */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun aSentTextIsStoredAndListed() {
        signIn("u7")
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-u7"); addProperty("user_id", "u7") })
        restartImDataCenter()

        val navigator = Navigator("campusx://chat")
        // userId names the other side of the chat, so the sent message is looked up under u8
        // below.
        navigator.extras.putString("userId", "u8")
        navigator.navigation()
        val intent = Routes.nextStarted()
        // Confirms that the route resolved to ChatActivity before the intent is used to build it.
        assertEquals(ChatActivity::class.java.name, intent!!.component!!.className)
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()

        activity.binding.inputBox.binding.inputTextView.setText("see you at noon")
        activity.binding.inputBox.binding.sendBtn.performClick()

        awaitTrue("the message in the list") { texts(activity.binding.recyclerView).contains("see you at noon") }
        awaitTrue("the message stored in the chat") {
            // The message must have u7 as its sender and the typed text somewhere in its content;
            // contains is used because the stored content may hold more than the text.
            ImDataCenter.INSTANCE.messageData.getMessageByTimeDesc("u8", false, 0, Long.MAX_VALUE)
                .any { it.senderId == "u7" && it.content.contains("see you at noon") }
        }
    }

    @Test
    fun theSettingsSheetPinsTheChat() {
        signIn("u9")
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-u9"); addProperty("user_id", "u9") })
        val center = restartImDataCenterWith(Chat().apply { chatId = "u10"; nickname = "Dana" })

        val activity = openChat("u10")
        awaitTrue("the chat shown") { activity.chat?.nickname == "Dana" }

        // The row is found by its label text, and its switch, not the row itself, is clicked.
        val pinRow = settingRow(activity, "\u7f6e\u9876\u804a\u5929")
        pinRow.findViewById<View>(R.id.itemSwitch).performClick()

        awaitTrue("the chat pinned in the store") { center.chatData.getChat("u10")?.isTop == true }
        // The pin must reach the backend replacement too: its chat table must hold exactly one row
        // for u9 and u10, with is_top true.
        assertTrue(Backend.table("chat").single { it.get("user_id").asString == "u9" && it.get("chat_user_id").asString == "u10" }.get("is_top").asBoolean)
    }

    /** The settings sheet's clear row, once confirmed and answered by the server, empties the chat's history on the screen. */
    @Test
    fun theSettingsSheetClearsTheHistory() {
        signIn("u17")
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-u17"); addProperty("user_id", "u17") })
        val center = restartImDataCenterWith(Chat().apply { chatId = "u18"; nickname = "Finn" })
        storeReceivedMessage(center, "cm1", from = "u18", to = "u17", content = "old news")
        val activity = openChat("u18")
        awaitTrue("the message in the list") { texts(activity.binding.recyclerView).contains("old news") }

        settingRow(activity, "\u6e05\u7a7a\u804a\u5929\u8bb0\u5f55").performClick()
        // After the looper has run, the message must still be listed, so clearing waits for the
        // dialog's confirm button.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts(activity.binding.recyclerView).contains("old news"))
        // The confirm button is found in the latest dialog, the one the clear row opened.
        ShadowDialog.getLatestDialog().findViewById<TextView>(com.soltarex.base.R.id.confirmBtn).performClick()

        awaitTrue("the history gone from the screen") { !texts(activity.binding.recyclerView).contains("old news") }
    }

    /** In a pet chat a long press on a message opens its menu; Copy puts the message's text on the clipboard. */
    @Test
    fun aLongPressedMessageIsCopiedFromItsMenu() {
        signIn("u11")
        val center = restartImDataCenterWith(Chat().apply { chatId = "pet1"; nickname = "Momo"; accountType = 2 })
        storeReceivedMessage(center, "pm1", from = "pet1", to = "u11", content = "feed me at six")

        val activity = openChat("pet1")
        awaitTrue("the message in the list") { texts(activity.binding.recyclerView).contains("feed me at six") }

        findText(activity.binding.recyclerView, "feed me at six")!!.performLongClick()
        // The menu is a PopupWindow, read back as the latest one the shadow application has seen.
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(menu.isShowing)
        val items = menu.contentView.findViewById<RecyclerView>(R.id.rv_menu)
        // The items may not be laid out yet when the popup shows, so the test waits for a first
        // child before searching.
        awaitTrue("the menu items") { items.childCount > 0 }
        // Copy is found by the app's own im_copy string, and the click goes to the clickable view
        // that clickableParent returns for that label.
        clickableParent(findText(items, activity.getString(R.string.im_copy))!!).performClick()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals("feed me at six", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun aPlaceCardOpensThePlacesPage() {
        signIn("u12")
        val center = restartImDataCenterWith(Chat().apply { chatId = "u13"; nickname = "Lin" })
        // A place card's JSON: its type is poi, and its poiId is expected back as the started
        // page's id extra.
        val card = "{\"type\":\"poi\",\"poiId\":\"poi-9\",\"poiName\":\"Lakeside Cafe\",\"address\":\"North gate\"}"
        storeReceivedMessage(center, "pc1", from = "u13", to = "u12", content = card, contentType = 3)

        val activity = openChat("u13")
        awaitTrue("the card in the list") { texts(activity.binding.recyclerView).contains("Lakeside Cafe") }

        clickableParent(findText(activity.binding.recyclerView, "Lakeside Cafe")!!).performClick()
        val page = Routes.nextStarted()!!
        assertEquals("com.soltarex.feed.poi.detail.PoiDetailActivity", page.component!!.className)
        assertEquals("poi-9", page.getStringExtra("id"))
    }

    /**
     * feedMicrophone runs before every test of this class, including the ones that record no
     * voice.
     */
    @Before
    fun microphone() = feedMicrophone()

    /**
     * Holding the voice bar shows the recording panel; lifting the finger hides it and sends the
     * recording as a voice message: uploaded, stored with its audio's address, listed with its duration.
     */
    @Test
    fun holdingTheVoiceBarShowsTheRecordingPanel() {
        signIn("u12")
        restartImDataCenterWith(Chat().apply { chatId = "u13" })
        val activity = openChat("u13")
        val input = activity.binding.inputBox.binding
        input.voiceIv.performClick()
        awaitTrue("the voice bar") { input.chatVoiceBar.isShown }

        // A press on the bar starts the recording; only the press and the release are sent, with
        // no move in between.
        input.chatVoiceBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        awaitTrue("the recording panel") { activity.voiceView.isShown && activity.voiceView.isRecording }
        assertEquals("\u677e\u5f00\u53d1\u9001", activity.voiceView.findViewById<TextView>(R.id.recordVoiceText).text.toString())
        // The text field is disabled while the recording runs and enabled again once the panel is
        // gone.
        assertFalse(input.inputTextView.isEnabled)

        // 1.3 s of real time pass before the release, so the recording is longer than the 1000 ms
        // its stored duration is checked against.
        Thread.sleep(1300)
        input.chatVoiceBar.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10f, 10f, 0))
        awaitTrue("the panel gone") { !activity.voiceView.isShown && input.inputTextView.isEnabled }
        awaitTrue("the voice message uploaded and stored") {
            ImDataCenter.INSTANCE.messageData.getMessageByTimeDesc("u13", false, 0, Long.MAX_VALUE).any { m ->
                val voice = MsgParser.toMsgUIData(m)!!.voiceMsg
                // Content type 9 is the voice message. Its file id and link must match one row of
                // the backend's files table, so the message points at the upload.
                m.senderId == "u12" && m.contentType == 9 && voice.duration >= 1000 &&
                    Backend.table("files").any { it.get("file_id").asString == voice.voiceFileId && it.get("url").asString == voice.link }
            }
        }
        // A recording of about 1.3 s is expected to show as 1 followed by a double quote mark.
        awaitTrue("the voice listed with its duration") { texts(activity.binding.recyclerView).contains("1\"") }
    }

    /** A recording let go before the config's min_record (1 s) is thrown away, not sent. */
    @Test
    fun aTooShortVoiceRecordingIsNotSent() {
        signIn("u21")
        restartImDataCenterWith(Chat().apply { chatId = "u22" })
        val activity = openChat("u22")
        val input = activity.binding.inputBox.binding
        input.voiceIv.performClick()
        input.chatVoiceBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        awaitTrue("the recording") { RecordManager.state == RecordState.RECORDING }
        Thread.sleep(300)
        input.chatVoiceBar.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10f, 10f, 0))
        // Lets the main looper's clock run one second, so any task the release posted has run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A duration of 1 to 999 ms means the recording was measured and ended below the minimum;
        // a null file means nothing was kept to send.
        assertTrue(RecordManager.duration in 1 until 1000)
        assertNull(RecordManager.file)
        assertTrue(ImDataCenter.INSTANCE.messageData.getMessageByTimeDesc("u22", false, 0, Long.MAX_VALUE).none { it.contentType == 9 })
    }

    /** A recording let go early leaves no timer behind: the next one runs its full minute. */
    @Test
    fun aNewRecordingIsNotEndedByAnEarlierOnesTimer() {
        signIn("u23")
        restartImDataCenterWith(Chat().apply { chatId = "u24" })
        val activity = openChat("u24")
        val input = activity.binding.inputBox.binding
        input.voiceIv.performClick()
        input.chatVoiceBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        awaitTrue("the first recording") { activity.voiceView.isRecording }
        input.chatVoiceBar.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10f, 10f, 0))
        awaitTrue("the first recording over") { !activity.voiceView.isRecording }
        // Five seconds pass on the looper's clock between the first recording's start and the
        // second's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        input.chatVoiceBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        awaitTrue("the second recording") { activity.voiceView.isRecording }
        // A one-minute timer left from the first recording would fire 60 s after that recording
        // started, which falls inside these 56 s. With the 5 s above, 61 s have passed since the
        // first start, while the second recording has run only 56.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(56))
        assertTrue(activity.voiceView.isRecording)
        input.chatVoiceBar.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10f, 10f, 0))
        awaitTrue("the second recording over") { !activity.voiceView.isRecording }
    }

    /** A dynamic card message (content type 23) keeps its card's data when parsed for the list. */
    @Test
    fun aDynamicCardKeepsItsData() {
        val message = Message().apply {
            contentType = 23
            // The content wraps the card as a JSON string under content, with content_type 23
            // repeated, and the parser must read title out of that inner string.
            content = JsonObject().apply { addProperty("content", "{\"title\":\"Quiz night\"}"); addProperty("content_type", 23) }.toString()
        }
        assertEquals("Quiz night", MsgParser.toMsgUIData(message)!!.dslBean!!.data["title"])
    }

    /** A received voice message (content type 9) is listed with its duration; a tap plays it. */
    @Test
    fun aReceivedVoiceMessageShowsAndPlays() {
        signIn("u19")
        val center = restartImDataCenterWith(Chat().apply { chatId = "u20" })
        // The link points at a files path on the backend replacement, and the duration of 3000 ms
        // is expected to show as 3 and a double quote.
        storeReceivedMessage(center, "vm1", from = "u20", to = "u19", content = "{\"link\":\"${Backend.url}files/v1\",\"duration\":3000}", contentType = 9)
        val activity = openChat("u20")
        awaitTrue("the voice in the list") { texts(activity.binding.recyclerView).contains("3\"") }
        // Robolectric's MediaPlayer shadow needs media info for any source it is given; here every
        // source is answered with 3000 ms of audio and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        findText(activity.binding.recyclerView, "3\"")!!.performClick()
        // The player is the one held by ChatVoiceViewHolder itself, so it is checked directly
        // rather than through the clicked row.
        assertTrue(ChatVoiceViewHolder.player.isPlaying)
    }

    /** Released over the voice panel's bar (the cancel area), with the microphone allowed, nothing is sent. */
    @Test
    fun aVoiceRecordingReleasedInTheCancelAreaIsNotSent() {
        signIn("u14")
        restartImDataCenterWith(Chat().apply { chatId = "u15" })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO")
        val activity = openChat("u15")
        val input = activity.binding.inputBox.binding
        input.voiceIv.performClick()
        input.chatVoiceBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        awaitTrue("the recording panel") { activity.voiceView.isRecording }
        // The release lands at y 10 000, far from the press at y 10, which puts it in the cancel
        // area.
        input.chatVoiceBar.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10f, 10_000f, 0))
        awaitTrue("the panel gone") { !activity.voiceView.isShown && input.inputTextView.isEnabled }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // After a further second on the looper, no voice message (content type 9) may be stored
        // for u15.
        assertTrue(ImDataCenter.INSTANCE.messageData.getMessageByTimeDesc("u15", false, 0, Long.MAX_VALUE).none { it.contentType == 9 })
    }

    /** The emoji button opens the emoji panel; a tapped emoji goes into the text being typed. */
    @Test
    fun aTappedEmojiGoesIntoTheInput() {
        signIn("u14")
        val center = ImDataCenter.INSTANCE
        // This test starts ImDataCenter itself for the signed-in user and stores no chat, then
        // waits for isDataReady, with 60_000 passed as awaitTrue's second argument.
        center.init(AccountUtils.getUserId(), "login")
        awaitTrue("the IM data ready", 60_000) { center.isDataReady() }
        val activity = openChat("u15")
        val input = activity.binding.inputBox.binding
        input.emojiBtn.performClick()

        // Searches the whole window depth first for the RecyclerView whose adapter is an
        // EmotionAdapter, starting from the decor view rather than the input's binding.
        fun emojiGrid(view: View): RecyclerView? = when {
            view is RecyclerView && view.adapter is EmotionAdapter -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { emojiGrid(view.getChildAt(it)) }
            else -> null
        }
        fun emojiCell(): EmotionAdapter.EmotionViewHolder? {
            val grid = emojiGrid(activity.window.decorView) ?: return null
            // Takes the holders of the grid's current children and returns the first one of view
            // type 2 that is shown, cast to EmotionViewHolder.
            return (0 until grid.childCount).map { grid.getChildViewHolder(grid.getChildAt(it)) }
                .firstOrNull { it.itemViewType == 2 && it.itemView.isShown } as EmotionAdapter.EmotionViewHolder?
        }
        awaitTrue("an emoji shown in the panel") {
            // Each look lets the looper's clock run on, so the panel's animators end and its pages are laid out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            emojiCell() != null
        }

        val cell = emojiCell()!!
        // The adapter item at the cell's binding position is the Emoji that the cell shows, and
        // its content is what must appear in the input.
        val emoji = (emojiGrid(activity.window.decorView)!!.adapter as EmotionAdapter).getItem(cell.bindingAdapterPosition) as Emoji
        cell.emojiRoot.performClick()
        assertTrue(input.inputTextView.text.toString().contains(emoji.content))
    }

    /** With two emoji tabs in the user's emoji config, the panel's tab strip marks its selected tab with a filled background. */
    @Test
    fun theEmojiPanelsSelectedTabIsFilled() {
        signIn("u34")
        // The key carries the signed-in user's id, u34, and the stored config has two tabs, a and
        // b.
        KvStore.getDefault().putString2("im_moji_config@u34", """{"tabs":[{"tabName":"a","imageName":"a"},{"tabName":"b","imageName":"b"}]}""")
        restartImDataCenterWith(Chat().apply { chatId = "u35" })
        val activity = openChat("u35")
        activity.binding.inputBox.binding.emojiBtn.performClick()
        fun badges(view: View): List<EmojiBadgeView> = when (view) {
            is EmojiBadgeView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { badges(view.getChildAt(it)) }
            else -> emptyList()
        }
        awaitTrue("the selected tab") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            badges(activity.window.decorView).any { it.isSelected }
        }
        // single fails unless exactly one badge is selected, and that badge's background must be a
        // GradientDrawable with a color set.
        assertNotNull((badges(activity.window.decorView).single { it.isSelected }.background as GradientDrawable).color)
        // The config read is kept for the rest of the run: later tests get the default tabs again.
        IMMojiConfigManager.cachedConfig = null
    }

    @Test
    fun theVoiceButtonSwapsTheTextFieldForThePressToTalkBarAndBack() {
        signIn("u16")
        restartImDataCenterWith(Chat().apply { chatId = "u17"; nickname = "Eve" })
        val input = openChat("u17").binding.inputBox.binding
        input.voiceIv.performClick()
        assertTrue(input.chatVoiceBar.isShown)
        // The text field is made INVISIBLE, not GONE, while the bar shows.
        assertEquals(View.INVISIBLE, input.inputTextView.visibility)
        input.voiceIv.performClick()
        assertFalse(input.chatVoiceBar.isShown)
        assertTrue(input.inputTextView.isShown)
    }

    /** Pressing the voice bar only starts the recording: nothing is uploaded yet, so no send-failure toast shows. */
    @Test
    fun startingAVoiceRecordingShowsNoSendFailure() {
        signIn("u25")
        restartImDataCenterWith(Chat().apply { chatId = "u26" })
        val activity = openChat("u26")
        val input = activity.binding.inputBox.binding
        input.voiceIv.performClick()
        // Cleared so that any toast seen after the press comes from this recording.
        ToastUtils.currentToast = null
        input.chatVoiceBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        awaitTrue("the recording") { activity.voiceView.isRecording }
        // 1.5 s of real time pass and then the looper runs, which would give an upload started on
        // the press time to fail and show its toast.
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
        // Without a toast, the chain of safe casts yields null, so the assertion passes when no
        // toast showed or when its text is null.
        val toast = (ToastUtils.currentToast as ToastUtils.BaseToast?)?.toast?.view as TextView?
        assertNull(toast?.text?.toString())
        input.chatVoiceBar.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10f, 10_000f, 0))
    }

    /** A placeholder removed from the head of a list of three leaves the other two in their order. */
    @Test
    fun removingTheFirstMessageKeepsTheRestInOrder() {
        signIn("u27")
        val center = restartImDataCenterWith(Chat().apply { chatId = "u28" })
        storeReceivedMessage(center, "rf1", from = "u28", to = "u27", content = "one")
        storeReceivedMessage(center, "rf2", from = "u28", to = "u27", content = "two")
        storeReceivedMessage(center, "rf3", from = "u28", to = "u27", content = "three")
        val activity = openChat("u28")
        awaitTrue("the three messages") { activity.messages.size == 3 }
        val shown = activity.messages.map { it.msgUUID }
        // The removal goes through a new ChatStateCollector on the activity, with the first listed
        // message's uuid; runBlocking makes the test wait for emit.
        runBlocking { ChatStateCollector(activity).emit(ChatUiState.RemoveFirstMessage(shown[0])) }
        assertEquals(shown.drop(1), activity.messages.map { it.msgUUID })
    }

    /** A switch row's holder bound again to another switch row reports no change for the row it showed before. */
    @Test
    fun aRecycledSwitchRowReportsNoChangeForItsPreviousRow() {
        // An AppCompat theme is wrapped around the application so that the adapter's rows can be
        // inflated.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat)
        val changes = ArrayList<String>()
        // Each change the adapter reports is recorded as the item's type followed by the new
        // checked value.
        val adapter = ChatSettingAdapter(context, {}, { item, checked -> changes.add("${item.type} $checked") })
        // The two rows differ in their fourth argument, true for Mute and false for Pin, so
        // rebinding the holder from one to the other changes its switch.
        adapter.submitList(listOf(ChatSettingItem("Mute", "mute", true, true, "", 32), ChatSettingItem("Pin", "topChat", true, false, "", 32)))
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        // No change may be reported: the switch moving because of a rebind is not a user's change
        // to either row.
        assertEquals(listOf<String>(), changes)
    }
}
