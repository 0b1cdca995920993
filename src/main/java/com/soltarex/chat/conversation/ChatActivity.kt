/*
 * Shows a one-to-one chat screen: a toolbar with the partner's info, a message list, an input box
 * and a hold-to-talk voice overlay. onCreate wires the view model, feature providers, bus
 * subscriptions, message-extra updates and impression tracking, and asks for the first page of
 * messages. Chat info comes from the data center, either at once or after it becomes ready, and is
 * kept in the volatile chat field. Message lists arrive through buildMessageList and
 * mergeMessages, which diff them against the current messages and hand them to updateMessages.
 * Sending, resending, deleting and revoking go through the view model and data center, and
 * onDestroy reports impression and stay-time events before releasing its subscriptions.
 */
package com.soltarex.chat.conversation

import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import app.upload.SdkHelper
import app.callbacks.bindInputObserverJob
import com.soltarex.chat.input.IMInputBox
import app.callbacks.ChatEventHandler
import app.callbacks.ChatSwitchFunction
import app.callbacks.ChatInitAction
import app.callbacks.ChatPageUpdater
import app.callbacks.ChatVoiceTouchListener
import app.callbacks.ListItemResolver
import app.chat.state.ChatClearedEvent
import com.soltarex.chat.conversation.ConversationIntent
import com.example.reds_color.R as RedsColorR
import view.rx.ViewClickObservable
import com.soltarex.chat.R
import com.soltarex.chat.base.BaseChatActivity
import com.soltarex.chat.conversation.adapter.ChatAdapterDiffCalculate
import com.soltarex.chat.conversation.view.ChatVoiceView
import com.soltarex.chat.databinding.ImInputBoxBinding
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.Chat
import com.soltarex.chat.datacenter.model.MsgUIData
import com.soltarex.chat.conversation.adapter.ChatPageMultiAdapter
import com.soltarex.entitys.chat.MsgUserBean
import androidx.core.view.isVisible
import com.soltarex.utils.view.TopToast
import com.lorvodex.utils.core.StringUtils
import com.lorvodex.utils.core.DelayedTaskRunner
import com.lorvodex.widgets.R as WidgetsR
import app.chat.display.GsonHolder
import app.chat.display.CoroutineScopeProvider
import app.typetoken.ConfirmDialog
import app.typetoken.ConfirmDialogModels
import app.chat.group.GroupCodeInfo
import app.chat.display.ImLog
import com.soltarex.chat.datacenter.database.entity.MsgExtra
import com.soltarex.chat.datacenter.message.MsgExtraUpdateBean
import java.util.Collections
import app.chat.longpress.MenuData
import com.therouter.router.Navigator
import eventbus.RxBus
import im.IMEventBus
import impression.ImpressionTracker
import chat.image.ChatImageFeatureManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import kotlinx.coroutines.launch
import app.log.AppLogger
import app.chat.longpress.BaseMenuItem
import app.chat.longpress.ComplainMenuItem
import app.chat.longpress.CopyMenuItem
import message.ui.MsgItemPresenter
import red.data.platform.tracker_lite.TrackLite
import rx.ViewClickUtils
import ui.drawable.RoundRectShadowDrawable
import theme.ColorResolver
import widgets.toast.ToastDispatcher
import tracker.TrackEvent
import tracker.TrackerFactory

class ChatActivity : BaseChatActivity() {

    /**
     * Null until loadChatInfoTask finds the chat in the data center. Every reader treats null as
     * "no info yet" and falls back to a default Chat() or skips its work.
     */
    @JvmField @Volatile
    var chat: Chat? = null

    /**
     * Bound from binding.inputBox in onCreate. The shadow setup and the voice bar listener there
     * both need it, so nothing may touch it before that line.
     */
    lateinit var inputBoxBinding: ImInputBoxBinding //输入框绑定
    lateinit var voiceView: ChatVoiceView
    lateinit var imageFeatureManager: ChatImageFeatureManager

    /**
     * Set as the last step of onCreate. onDestroy subtracts it from the current time to report how
     * long the screen stayed open.
     */
    var enterTimeMillis: Long = 0L

    var hasLoadedOnce: Boolean = false

    // Set by the voice bar's touch listener while a hold-to-talk recording is under way.
    @JvmField var isPendingLoad: Boolean = false

    /**
     * Uses the default synchronized lazy, unlike inputBoxViewModel, so it can be reached first
     * from a background callback such as loadChatInfoTask.
     */
    val chatViewModel: ChatViewModel by lazy {
        ViewModelProvider(this)[ChatViewModel::class.java]
    }
    val inputBoxViewModel: ChatInputBoxViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[ChatInputBoxViewModel::class.java]
    }

    // Named apart on the JVM from the long-press menu's getMessages() below.
    @get:JvmName("getMessageList")
    var messages: List<MsgUIData> = listOf()

    /**
     * Lazy so the recycler view in binding exists before the tracker is built. onCreate configures
     * it and then starts it.
     */
    val loadMoreController by lazy {
        ImpressionTracker<String>(binding.recyclerView)
    }

    /**
     * One list shared for the activity's lifetime. buildMessageList clears and refills it rather
     * than replacing it, and each presenter holds a reference to this same instance.
     */
    val adapterItems: ArrayList<MsgItemPresenter> = ArrayList()

    /**
     * Resolution order: the loaded chat's chatId, or the "userId" intent extra when that id is
     * empty. orEmpty means the result is never null, though it can be empty.
     */
    override fun getConversationId(): String =
        (chat ?: Chat()).chatId.ifEmpty { intent.getStringExtra("userId").orEmpty() }

    /**
     * Requests a page of 20 messages, the same request onCreate makes.
     */
    override fun onStarted() {
        chatViewModel.setEvent(ConversationIntent.LoadPage(20))
    }

    /**
     * Only its size is read here: onDestroy reports it as message_num.
     */
    @JvmField val impressedMessageIds: MutableSet<String> = mutableSetOf()

    /**
     * Does nothing while chat is null. Type "official" forces user label 1; any other type shows
     * the chat's accountType. For isPet chats the input box is hidden.
     */
    fun refreshChatInfo() {
        chat?.let { chat ->
            binding.toolBar.setAvatar(chat.avatar, true)
            binding.toolBar.setTitle(chat.nickname)
            binding.toolBar.setUserLabel(if (chat.type == "official") 1 else chat.accountType)
            binding.inputBox.isVisible = !chat.isPet
        }
    }
    /**
     * Holds the bus and extra-update subscriptions made in onCreate; onDestroy disposes all of
     * them together.
     */
    val disposables: CompositeDisposable = CompositeDisposable()

    /** Takes the chat's stored info from the data center once it is ready, and shows it. */
    val loadChatInfoTask = Runnable {
        val chatInfo = ImDataCenter.INSTANCE.chatData.getChat(getConversationId())
        if (chatInfo != null) {
            chat = chatInfo
            chatViewModel.updateMaxStoreId(chatInfo.maxStoreId)
            chatViewModel.autoScroll = chatInfo.isPet
            refreshChatInfo()
        }
    }

    /**
     * Receives both bus streams subscribed in onCreate. A GroupCodeInfo shows its groupCode as the
     * title, or the groupId when the code is empty.
     */
    fun onBusEvent(event: Any) {
        if (event is GroupCodeInfo) {
            binding.toolBar.setTitle(if (event.groupCode.isEmpty()) event.groupId else event.groupCode)
        } else if (event is ChatClearedEvent) {
            // A cleared-history event for any other chat id is ignored.
            if (event.chatId != chat?.chatId) {
                return
            }
            // The subscriptions below set no scheduler, so this handler can run off the main
            // thread; the follow-up work is posted to the UI thread.
            runOnUiThread(androidx.activity.a_2(this, 12))
        }
    }

    /**
     * Send path for typed content. It validates the text, refuses while a reply is pending in
     * autoScroll chats, sends, logs a click event and then greys out the send button.
     */
    override fun onInsertText(insertContent: String, contentType: Int) {
        //这一步处理特殊字符
        val content = SdkHelper.trimSpacesAndNewlines(insertContent)
        // After special characters are removed, content made only of whitespace is rejected with a
        // toast and nothing is sent.
        if (content.trim().isBlank()) {
            ToastDispatcher.showResource(R.string.im_chat_invalid_empty_content_toast)
            return
        }
        //频繁发送检查
        if (chatViewModel.autoScroll && chatViewModel.isLoading) {
            TopToast.show(this, "咪还在回复，人等等")
            return
        }
        // Only contentType 1 clears the edit text and hides the quote; other content types leave
        // the input as it is.
        if (contentType == 1) {
            val inputBox = binding.inputBox
            inputBox.inputEditText.setText("")
            IMInputBox.hideQuote(inputBox)
        }

        //发送一条消息
        chatViewModel.sendMessage(content, contentType)
        // Click event 85441, "chat_send_message", with empty params. The tracker is locked so the
        // event is built and sent as one step.
        val tracker = TrackerFactory.getTracker()
        val params = HashMap<String, String>()
        val action = TrackLite.TrackAction.CLICK
        synchronized(tracker) {
            val source = TrackEvent.TrackSource.NATIVE
            val event = TrackEvent()
            event.source = source
            event.pointId = 85441
            event.pageName = null
            event.elementName = "chat_send_message"
            event.action = action
            event.params = params
            tracker.track(event)
        }
        //等待回复期间发送按钮置灰
        chatViewModel.isLoading = true
        val inputBox = binding.inputBox
        // Both the stored alpha and the button view are set to 0.4, so the dimmed state survives
        // if the box reapplies its stored value.
        inputBox.sendButtonAlpha = 0.4f
        inputBox.binding.sendBtn.alpha = 0.4f
    }

    /**
     * Despite its name, this asks the user to confirm a deletion. On confirm it deletes the
     * message in the data center, then merges a copy with msgType 0. mergeMessages matches that
     * copy by msgUUID and replaces the old row in place instead of removing it.
     */
    override fun addMessage(message: MsgUIData) {
        val deleteTipsString = getString(R.string.im_delete_message)
        val rid = getString(R.string.im_delete)
        ConfirmDialog(
            this,
            ConfirmDialogModels(
                deleteTipsString,
                rid,
                R.color.reds_White,
                GradientDrawable().apply {
                    // 24 dp is converted with the system display metrics. For example, at density
                    // 3 this gives a 72 px corner radius.
                    cornerRadius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics
                    )
                    setColor(ColorResolver.getColor(R.color.reds_Primary))
                }
            ),
            {
                ImDataCenter.INSTANCE.messageData.deleteMessage(message.chatId, false, message.msgUUID)
                val data = message.copy()
                data.msgType = 0
                mergeMessages(Collections.singletonList(data), false)
            }
        ).show()
    }

    /**
     * Asks the user to confirm a revoke. On confirm it only sends a ConversationIntent.Search with
     * the message's msgId to the view model.
     */
    override fun onRevokeMessage(message: MsgUIData) {
        val revokeTipsString = getString(R.string.im_revoke_message)
        val rid = getString(R.string.im_chat_revoke)
        ConfirmDialog(
            this,
            ConfirmDialogModels(
                revokeTipsString,
                rid,
                R.color.reds_White,
                GradientDrawable().apply {
                    cornerRadius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics
                    )
                    setColor(ColorResolver.getColor(RedsColorR.color.reds_Black))
                }
            ),
            { chatViewModel.setEvent(ConversationIntent.Search(message.msgId)) }
        ).show()
    }

    /**
     * Long-press menu items. isPet chats get copy (id 1) and report (id 4); every other chat gets
     * an empty list.
     */
    override fun getMessages(): List<BaseMenuItem> {
        return if (chat?.isPet == true) {
            listOf(
                CopyMenuItem(
                    MenuData(
                        1,
                        getString(R.string.im_copy),
                        "copy",
                        R.drawable.im_long_press_menu_copy_ic,
                        true,
                        true,
                        0
                    )
                ),
                ComplainMenuItem(
                    // Mask 0x30: not a default menu, not a long-click-area menu.
                    MenuData(
                        4,
                        getString(R.string.im_report),
                        "report",
                        R.drawable.im_long_press_menu_report_ic,
                        false,
                        false,
                        0x30
                    )
                ),
            )
        } else {
            emptyList()
        }
    }

    /**
     * Rebuilds the shared adapterItems with one presenter per message, in input order, and returns
     * that same list instance. The view type comes from ChatPageMultiAdapter.getItemType. Because
     * the list is cleared first, an empty input leaves the adapter list empty.
     */
    override fun buildMessageList(messagesDB: List<MsgUIData>): ArrayList<MsgItemPresenter> {
        messages = messagesDB
        val adapterList = adapterItems
        adapterList.clear()

        val newMessagesInBatch: List<MsgItemPresenter> = messagesDB.map {
            val adapterDataSet = MsgItemPresenter(it, CoroutineScopeProvider(lifecycleScope))
            adapterDataSet.index = ChatPageMultiAdapter.getItemType(it)
            adapterDataSet.items = adapterList
            adapterDataSet.converter = ChatPageUpdater(this, 0) as (String) -> List<MsgUIData>
            adapterDataSet
        }
        adapterList.addAll(newMessagesInBatch)
        return adapterList
    }

    /**
     * Upserts the given messages into a copy of the current list by msgUUID, updates the paging
     * flags, sorts, diffs against the old list and applies the result. For example, if current
     * holds A and B and the input holds a new B′ (same msgUUID as B) and C, the merged list is A,
     * B′, C before sorting.
     */
    fun mergeMessages(messages: List<MsgUIData>, isFirstLoad: Boolean) {
        val oldMessages = this.messages.toMutableList()
        messages.forEach { message ->
            val index = oldMessages.indexOfFirst { it.msgUUID == message.msgUUID }
            if (index != -1) {
                oldMessages[index] = message
            } else {
                oldMessages.add(message)
            }
        }
        // serverSeq is the storeId of the last given message with a positive storeId, or null when
        // none has one.
        val serverSeq = messages.lastOrNull {
                    it.storeId > 0
                }?.storeId
        // gesture must be set before merging, because the !! throws otherwise. The flag latches
        // once true. It becomes true when a non-first load brings no stored message, or when
        // serverSeq is exactly 1, the first stored id.
        gesture!!.reachedHistoryEnd =
            (serverSeq == null && !isFirstLoad) ||
                    (serverSeq != null && serverSeq == 1) ||
                    gesture!!.reachedHistoryEnd
        // Also latches. Example: storeIds 12, 5, 0 with maxStoreId 12 give serverSeq 5, and the
        // first positive id 12 ≥ 12 marks the newest page as reached. A batch without stored ids
        // also sets it.
        gesture!!.reachedNewest =
            (serverSeq == null ||
                    (messages.firstOrNull { it.storeId > 0 }?.storeId ?: 0) >= (chat ?: Chat()).maxStoreId) ||
                    gesture!!.reachedNewest
        // Sorting uses MsgUIData's own ordering, so both new and replaced rows land in the right
        // place before the diff.
        oldMessages.sort()
        // The diff runs on the calling thread with move detection on. Its old side is the list
        // before merging.
        val diff = DiffUtil.calculateDiff(ChatAdapterDiffCalculate(this.messages, oldMessages), true)
        updateMessages(oldMessages, diff, isFirstLoad)
    }

    /**
     * Resends an existing message, keeping its msgUUID. The same autoScroll busy check as
     * onInsertText applies.
     */
    override fun onMsgUIDataUpdated(uiData: MsgUIData) {
        if (chatViewModel.autoScroll && chatViewModel.isLoading) {
            TopToast.show(this, "咪还在回复，人等等")
            return
        }
        val msgContent: String =
            when (uiData.msgType) {
                1 -> {
                    // Text messages resend their plain string.
                    uiData.strMsg
                }

                2 -> {
                    //图片还未上传成功时，用本地路径重新发送
                    if (uiData.imageMsg.link.isEmpty()) {
                        chatViewModel.getRepository().insertImageMessage(
                            uiData.imageMsg.localPath, uiData.msgUUID
                        )
                        return
                    }
                    GsonHolder.getGson().toJson(uiData.imageMsg)
                }

                // Cards are serialized by card type. An unknown type yields an empty string, which
                // is still passed to sendMessage.
                3 -> {
                    when (uiData.cardMsg.type) {
                        "commonShare" -> {
                            GsonHolder.getGson().toJson(uiData.cardMsg.commonShareCard)
                        }

                        "dailyPost" -> {
                            GsonHolder.getGson().toJson(uiData.cardMsg.dailyPost)
                        }

                        "profile" -> {
                            GsonHolder.getGson().toJson(uiData.cardMsg.profileCard)
                        }

                        "feed" -> {
                            GsonHolder.getGson().toJson(uiData.cardMsg.feedCard)
                        }

                        "groupInvite" -> {
                            GsonHolder.getGson().toJson(uiData.cardMsg.groupInviteCard)
                        }

                        else -> {
                            ""
                        }
                    }
                }

                else -> {
                    ""
                }
            }
        // Any msgType other than 1, 2 or 3 also reaches here with an empty content string.
        chatViewModel.sendMessage(msgContent, uiData.msgType, uiData.msgUUID)
        //等待回复期间发送按钮置灰
        chatViewModel.isLoading = true
        val inputBox = binding.inputBox
        inputBox.sendButtonAlpha = 0.4f
        inputBox.binding.sendBtn.alpha = 0.4f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The conversation id is stored before anything else, so it is already set when the
        // feature manager and the load requests below use the view model.
        chatViewModel.pendingText = getConversationId()
        imageFeatureManager = ChatImageFeatureManager(this, chatViewModel, null)
        // 注册供更多功能项使用的 Provider
        imageFeatureManager.registerProviders()

        inputBoxBinding = ImInputBoxBinding.bind(binding.inputBox)

        //状态栏颜色
        val bgColorRes = RedsColorR.color.reds_Bg
        ColorResolver.setStatusBarColor(this, ColorResolver.getColor(bgColorRes))
        ColorResolver.setStatusBarLightMode(this)

        val container = inputBoxBinding.msgLayout
        val drawable = RoundRectShadowDrawable(
            ContextCompat.getColor(this, bgColorRes),
            resources.getDimensionPixelSize(WidgetsR.dimen.xhs_theme_dimension_24),
            0x1F000000,
            20,
            0,
            8
        )
        //阴影需要软件绘制
        container.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        ViewCompat.setBackground(container, drawable)

        binding.toolBar.binding.rightIcon.setOnClickListener(
            com.google.android.material.search.c_2(this, 6)
        )

        // The voice overlay starts hidden and fills the whole root layout. It is added after the
        // other children so it draws above them.
        val chatVoiceView = ChatVoiceView(this)
        chatVoiceView.visibility = View.GONE
        chatVoiceView.finishCallback = ChatInitAction(this, 1) as () -> Unit
        voiceView = chatVoiceView

        binding.root.addView(chatVoiceView, ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        ).apply {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        })

        //底部录音按钮触摸
        inputBoxBinding.chatVoiceBar.setOnTouchListener(ChatVoiceTouchListener(this, 0))

        //初始化面板- 列表
        val layout = binding.inputBox
        // Reading value forces the lazy plus-panel items to be built, which is why providers are
        // registered first.
        layout.chatPlusPresenter = imageFeatureManager.lazyPlusItems.value

        // Runs in lifecycleScope, so it is cancelled with the activity.
        lifecycleScope.launch {
            initEventCoroutine()
        }
        binding.toolBar.setLeftClickListener { finish() }
        val avatarClicks = ViewClickObservable(binding.toolBar.binding.chatAvatar)
        // A tap on the avatar opens the chat partner's profile.
        ViewClickUtils.subscribeAutoDisposeWithError(avatarClicks, CoroutineScopeProvider(lifecycleScope), {
            // Opens the profile route with the current conversation id and source=chat. Errors
            // from the click stream are swallowed by the empty handler.
            Navigator("campusx://rn/c-profile/main-page?userId=" + getConversationId() + "&source=chat").navigation(this)
        }, { })

        lifecycleScope.launchWhenCreated {
            bindInputObserverJob()
        }

        // If the data center is not ready, the init action is queued until it is. Otherwise the
        // chat lookup is posted through DelayedTaskRunner instead of running inline.
        if (!ImDataCenter.INSTANCE.isDataReady()) {
            ImDataCenter.INSTANCE.enqueue(task = { ChatInitAction(this, 0).invoke() })
        } else {
            DelayedTaskRunner.post(loadChatInfoTask)
        }

        val chatData = ImDataCenter.INSTANCE.chatData
        val chatId = getConversationId()
        // Asks the data center to fetch fresh chat info for this id, separately from the cached
        // lookup above. The result goes to a ChatPageUpdater callback tied to lifecycleScope.
        chatData.fetchChatInfo(chatId, ChatPageUpdater(this, 1) as (MsgUserBean) -> Unit, scopeProvider = CoroutineScopeProvider(lifecycleScope))
        // 初始加载首屏消息
        chatViewModel.setEvent(ConversationIntent.LoadPage(20))

        // Every bus subscription goes into disposables, which onDestroy disposes.
        // A remark name set in the chat settings (posted as GroupCodeInfo) and a cleared history.
        val disposable = RxBus.observe(GroupCodeInfo::class.java)
            .subscribe(Consumer { onBusEvent(it) }, Consumer { ImLog.debug("ChatActivity", "RemarkNameEvent error: $it") })
        disposables.add(disposable)
        val refreshDisposable = RxBus.observe(ChatClearedEvent::class.java)
            .subscribe(Consumer { onBusEvent(it) }, Consumer { ImLog.debug("ChatActivity", "ClearHistoryMessageEvent error: $it") })
        disposables.add(refreshDisposable)

        //消息更新
        val messageUpdates = IMEventBus.extraUpdateSubject
            // An update counts only for a one-to-one chat (chat type 1) with this conversation's id.
            .filter { it.chatType == 1 && it.chatId == getConversationId() }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { update ->
                val result = update as MsgExtraUpdateBean
                // An empty update map emits nothing. Messages with msgType -3 are dropped before
                // diffing; only messages whose extra changed are copied.
                if (result.extraMap.isEmpty()) {
                    // Returning an empty Observable lets flatMap skip this update without calling
                    // updateMessages.
                    io.reactivex.Observable.empty<Any>()
                } else {
                    // The filtered list, not messages itself, is both the diff's old side and the
                    // base of the new list, so rows with msgType -3 are dropped from the list
                    // passed to updateMessages.
                    val oldList: List<MsgUIData> = messages.filterNot { msg -> msg.msgType == -3 }
                    val newList = ArrayList<MsgUIData>(oldList.size)
                    for (localMsg in oldList) {
                        @Suppress("UNCHECKED_CAST")
                        val mappedExtra = result.extraMap[localMsg.msgUUID] as HashMap<String, MsgExtra>?
                        if (mappedExtra != null && mappedExtra != localMsg.extraInfo) {
                            newList.add(localMsg.copy(extraInfo = mappedExtra))
                        } else {
                            newList.add(localMsg)
                        }
                    }
                    // observeOn sits before flatMap, so this diff runs on the main thread.
                    val diffResult = DiffUtil.calculateDiff(ChatAdapterDiffCalculate(oldList, newList), true)
                    io.reactivex.Observable.just<Any>(Pair(newList, diffResult))
                }
            }
        disposables.add(
            ViewClickUtils.subscribeAutoDisposeWithError(
                messageUpdates,
                CoroutineScopeProvider(lifecycleScope),
                { result: Any? ->
                    if (result != null) {
                        // Only Pair values are emitted upstream, so this cast and the two below
                        // hold.
                        result as Pair<*, *>
                        @Suppress("UNCHECKED_CAST")
                        updateMessages(result.first as List<MsgUIData>, result.second as DiffUtil.DiffResult, false)
                    }
                },
                { throwable: Throwable -> ImLog.debug("ChatViewModel", "watchMsgExtraChangeError: $throwable") }
            )
        )

        val controller = loadMoreController
        // Impressions: a message row counts once it has stayed visible for 200 ms.
        controller.delayMillis = 200L
        // Combined with the 200 ms delay above, a row is counted only after it has stayed on
        // screen for that long.
        controller.useMainLooper = true
        // A row counts when it is still in the list and at least half of it is on screen.
        controller.visibilityFilter = ChatSwitchFunction(this, 0) as (Int, View) -> Boolean
        controller.itemProvider = ListItemResolver(this, 0) as (Int, View) -> String
        (controller.listeners.value as java.util.concurrent.CopyOnWriteArrayList<Any>).add(ChatEventHandler(this, 0))
        // Started only after the delay, filter, item provider and listener are set, so the first
        // pass already uses them.
        loadMoreController.startImpression()
        // Recorded last, so the stay time reported in onDestroy excludes the setup work above.
        enterTimeMillis = System.currentTimeMillis()
    }

    /**
     * For isPet chats, sends two impression events before releasing resources. Event 91946 reports
     * the number of impressed messages, and event 91947 reports stay time in ms. For example,
     * entering at 1,000 ms and leaving at 61,000 ms reports duration "60000".
     */
    override fun onDestroy() {
        super.onDestroy()
        //埋点
        if (chat?.isPet == true) {
            val tracker = TrackerFactory.getTracker()
            val params = HashMap<String, String>()
            val action = TrackLite.TrackAction.IMPRESSION
            params["message_num"] = impressedMessageIds.size.toString()
            val source = TrackEvent.TrackSource.NATIVE
            synchronized(tracker) {
                val event = TrackEvent()
                event.source = source
                event.pointId = 91946
                event.pageName = "chat_page"
                event.elementName = "chat_message_sum"
                event.action = action
                event.params = params
                tracker.track(event)
            }
            val stayTime = System.currentTimeMillis() - enterTimeMillis
            val stayTracker = TrackerFactory.getTracker()
            val stayParams = HashMap<String, String>()
            stayParams["duration"] = stayTime.toString()
            synchronized(stayTracker) {
                val event = TrackEvent()
                event.source = source
                event.pointId = 91947
                event.pageName = "chat_page"
                event.elementName = "chat_stay_time"
                event.action = action
                event.params = stayParams
                stayTracker.track(event)
            }
        }
        // Disposing ends every bus and extra-update subscription, so none can call back into the
        // finished activity.
        disposables.dispose()
        val manager = imageFeatureManager
        AppLogger.debug(
            "ChatImageFeatureManager",
            "onDestroy: 清理资源"
        )
        // The feature manager's references to the view model, the activity and the chat id are
        // cleared so it holds none of them after destroy.
        manager.viewModel = null
        manager.activity = null
        manager.chatId = null
    }

    override fun onPause() {
        super.onPause()
        // The chat's unread state is cleared on every pause, not only when leaving the screen.
        ImDataCenter.INSTANCE.chatData.clearUnReadChat(getConversationId())
    }

    /**
     * Logs click event 85440, "chat_emoji_entry", with empty params; it sends nothing itself.
     */
    override fun onSendClicked() {
        val tracker = TrackerFactory.getTracker()
        val params = HashMap<String, String>()
        val action = TrackLite.TrackAction.CLICK
        synchronized(tracker) {
            val source = TrackEvent.TrackSource.NATIVE
            val event = TrackEvent()
            event.source = source
            event.pointId = 85440
            event.pageName = null
            event.elementName = "chat_emoji_entry"
            event.action = action
            event.params = params
            tracker.track(event)
        }
    }

    override fun onExtraAction() {
    }

    /**
     * Results are forwarded to the feature manager, whose providers were registered in onCreate,
     * after the superclass has handled them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 将回调转发给当前通过 ImageFeatureManager 注册的 Provider
        imageFeatureManager.onActivityResult(requestCode, resultCode, data)
    }

}
