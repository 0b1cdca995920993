package com.soltarex.chat.conversation

import androidx.lifecycle.viewModelScope
import chat.ChatRepository
import chat.InputTypeTracker
import com.soltarex.base.BaseViewModel
import com.soltarex.chat.datacenter.database.entity.Message
import events.EventSubscriber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import message.MessageExtra
import session.MessageEventBus
import util.CoroutineScopeProvider
import util.MessageConverter

/**
 * Chat screen view model. It turns user actions into repository calls and incoming message events
 * into UI states.
 */
class ChatViewModel : BaseViewModel<ChatEvent, ChatUiState>() {

    // 加载状态标志
    var isLoading: Boolean = false

    // 当前输入类型
    @Volatile
    var currentType: Int = 0

    @Volatile
    var lastType: Int = 0

    var pendingText: String = ""

    var hasPendingLoad = false

    // 待移除的占位消息
    var pendingMessage: Message? = null

    var autoScroll = false

    val inputTypeTracker by lazy { InputTypeTracker(this) }

    private val lazyRepository by lazy { ChatRepository(this) }

    /**
     * The subscription lives in viewModelScope and ends when the view model is cleared. Each event
     * is handled in its own coroutine.
     */
    init {
        EventSubscriber.subscribe(
            MessageEventBus.messageEvents,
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

    override fun handleEvent(event: ChatEvent) {
        when (event) {
            is ChatEvent.InsertAudioEvent -> {
                // Copied before launching, so the repository gets the input type from when the
                // event arrived, not from when the coroutine runs.
                val currentType = currentType
                val type = event.type
                viewModelScope.launch {
                    getRepository().insertAudioMessage(currentType, type)
                }
            }

            is ChatEvent.InsertImageEvent -> {
                val filePath = event.filePath
                // Runs on Dispatchers.Default. The audio branch above uses viewModelScope's main
                // dispatcher.
                viewModelScope.launch(Dispatchers.Default) {
                    getRepository().insertImageMessage(filePath)
                }
            }

            is ChatEvent.InsertTextEvent -> sendMessageList("", event.messages)
        }
    }

    // 创建占位消息并显示
    fun emitPendingMessage() {
        // Placeholder with empty content and type -4. It is kept so the next incoming message can
        // remove it from the top of the list.
        val emptyMessage = getRepository().createMessage("", -4, null, false)
        pendingMessage = emptyMessage
        MessageConverter.toUIData(emptyMessage)?.let { data ->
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
    private fun setCurrentType(newType: Int) {
        // The previous type is read before currentType is overwritten, so the tracker records both
        // old and new values.
        val tracker = inputTypeTracker
        val oldType = currentType
        tracker.currentType = newType
        tracker.lastType = oldType

        currentType = newType
        lastType = newType
    }

    override fun onCleared() {
        super.onCleared()
    }

    fun sendMessage(
        msgContent: String,
        msgType: Int,
        place: String = "",
        placeBg: MessageExtra? = null,
    ) {
        // Sending runs on Dispatchers.Default, off the main thread.
        viewModelScope.launch(Dispatchers.Default) {
            getRepository().sendMessage(msgContent, msgType, place, placeBg)
        }
    }
}
