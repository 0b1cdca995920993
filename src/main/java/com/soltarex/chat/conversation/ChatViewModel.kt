/*
 * Holds one conversation's UI state. Insert and send events run on viewModelScope through a lazily
 * made ChatRepository. Paging and search intents run LoadMessagesCoroutine and
 * RevokeMessageCoroutine, and the paging intent uses the maxStoreId cursor. In init it subscribes
 * to IMEventBus.messageSubject, keeps only messages for this chat, and hands each one to
 * onMessageReceived. Input type changes are mirrored into both these fields and InputTypeTracker.
 */
package com.soltarex.chat.conversation

import androidx.lifecycle.viewModelScope
import app.callbacks.ChatMsgRepo
import chat.ChatRepository
import chat.InputTypeTracker
import com.soltarex.base.BaseViewModel
import com.soltarex.chat.datacenter.database.entity.Message
import rx.ViewClickUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mvi.BaseEvent
import app.event.CommandMessage
import im.IMEventBus
import com.soltarex.chat.datacenter.database.entity.MsgExtra
import app.chat.display.CoroutineScopeProvider
import app.chat.display.MsgParser

class ChatViewModel : BaseViewModel<BaseEvent, ChatUiState, Any>() {

    // 加载状态标志
    var isLoading: Boolean = false

    // 当前输入类型
    @Volatile
    var currentType: Int = 0

    /**
     * The input type in effect before the latest setInputType call.
     */
    @Volatile
    var lastType: Int = 0

    /**
     * Used as the chat or group id that incoming messages must match, and passed to ChatMsgRepo.
     */
    var pendingText: String = ""

    /**
     * Used as the group-chat flag that incoming messages must match.
     */
    var hasPendingLoad = false

    // 待移除的占位消息
    var pendingMessage: Message? = null

    // Set for a pet chat (Chat.isPet): its replies stream in, and the list follows them.
    @JvmField
    var autoScroll = false

    // Paging cursor for stored messages, kept apart from the input type.
    private var maxStoreId: Int = 0

    // The next page starts at the chat's newest stored message, then below each page loaded.
    fun updateMaxStoreId(maxStoreId: Int) {
        this.maxStoreId = maxStoreId
    }

    val inputTypeTracker by lazy { InputTypeTracker(this) }

    private val lazyRepository by lazy { ChatRepository(this) }

    // The conversation's message history (local pages, then the server's), made on first load.
    val stateHolder = lazy { ChatMsgRepo(pendingText, hasPendingLoad) }

    init {
        // The filter reads pendingText and hasPendingLoad for each message, so they must be set
        // before messages arrive. For example, with hasPendingLoad true, a group message whose
        // groupId equals pendingText passes. The paired flag is true when its pet_status extra has
        // extraStr "streaming". Errors are ignored.
        ViewClickUtils.subscribeAutoDisposeWithError(
            IMEventBus.messageSubject.filter { it.isGroupChat == hasPendingLoad && (if (it.isGroupChat) it.groupId else it.chatId) == pendingText }
                .map { it to ((it.extraInfo["pet_status"] as MsgExtra?)?.extraStr == "streaming") },
            CoroutineScopeProvider(viewModelScope),
            { (message, isSentByMe) ->
                viewModelScope.launch { onMessageReceived(message, isSentByMe) }
            },
            { }
        )
    }

    override fun initialState(): ChatUiState {
        return ChatUiState()
    }

    override fun handleEvent(event: BaseEvent) {
        when (event) {
            is ChatEvent.InsertAudioEvent -> {
                // Captured before the launch, so the insert uses the type from when the event
                // arrived even if setInputType runs first.
                val currentType = currentType
                val type = event.type
                viewModelScope.launch {
                    getRepository().insertAudioMessage(currentType, type)
                }
            }

            is ChatEvent.InsertImageEvent -> {
                val filePath = event.filePath
                // Runs off the main thread, unlike the audio insert, which uses viewModelScope's
                // default dispatcher.
                viewModelScope.launch(Dispatchers.Default) {
                    getRepository().insertImageMessage(filePath)
                }
            }

            is ChatEvent.InsertTextEvent -> sendMessageList("", event.messages)

            // A page of stored messages from the paging cursor maxStoreId; Search carries the
            // message to revoke (the screen's revoke confirm).
            is ConversationIntent.LoadPage -> viewModelScope.launch { LoadMessagesCoroutine(this@ChatViewModel, maxStoreId, event.pageSize).run() }

            is ConversationIntent.Search -> viewModelScope.launch { RevokeMessageCoroutine(event.keyword, this@ChatViewModel).run() }
        }
    }

    // 创建占位消息并显示
    fun emitPendingMessage() {
        // The placeholder is kept in pendingMessage so that the next reply from the other side
        // removes it with RemoveFirstMessage. It stays pending even when toMsgUIData returns null
        // and nothing is shown.
        val emptyMessage = getRepository().createMessage("", -4, null, false)
        pendingMessage = emptyMessage
        MsgParser.toMsgUIData(emptyMessage)?.let { data ->
            setState { ChatUiState.MessagesUpdated(listOf(data), true) }
        }
    }

    fun sendMessageList(content: String, list: List<*>) {
        viewModelScope.launch(Dispatchers.Default) {
            getRepository().sendMessageList(content, list)
        }
    }

    fun getRepository(): ChatRepository {
        return lazyRepository
    }

    // 设置输入类型
    fun setInputType(inputType: Int) {
        setCurrentType(inputType)
    }

    // 记录新旧输入类型
    @JvmName("updateCurrentType")
    private fun setCurrentType(newType: Int) {
        // The old value is read before anything is overwritten. For example, with currentType 1,
        // setInputType(2) leaves currentType 2 and lastType 1, in both this class and the tracker.
        val tracker = inputTypeTracker
        val oldType = currentType
        tracker.currentType = newType
        tracker.lastType = oldType

        currentType = newType
        lastType = oldType
    }

    override fun onCleared() {
        super.onCleared()
    }

    fun sendMessage(
        text: String,
        msgType: Int,
        uuid: String = "",
        cBuild: CommandMessage? = null,
    ) {
        // uuid defaults to empty and cBuild to null; the repository sends on Dispatchers.Default.
        viewModelScope.launch(Dispatchers.Default) {
            getRepository().sendMessage(text, msgType, uuid, cBuild)
        }
    }
}
