package chat

import app.chat.display.GsonHolder
import app.account.AccountUtils
import app.chat.display.MessagePreview
import app.chat.share.IMShareSender
import app.callbacks.UploadProgressCallback
import com.soltarex.chat.datacenter.model.MsgUIData
import app.event.CommandMessage
import chat.image.ImageMessageHelper
import com.soltarex.chat.conversation.ChatViewModel
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.Message
import com.soltarex.chat.datacenter.model.ChatCommandBean
import com.soltarex.chat.datacenter.model.MsgContentBean
import com.soltarex.chat.datacenter.model.MsgImageBean
import com.soltarex.chat.datacenter.model.MsgVoiceBean
import im.IMEventBus
import androidx.lifecycle.viewModelScope
import app.functions.UploadHelper
import app.recording.RecordManager
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.launch
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * The chat screen's outgoing messages, for the conversation that its ChatViewModel shows (the
 * view model's pendingText is the chat or group id, hasPendingLoad whether it is a group). A
 * message is made for the signed-in user, stored in the IM data center and published on
 * IMEventBus.messageSubject (the stream the screen shows new messages from), and handed to the
 * long link as the IM protocol's ChatMessageProto (app.chat.share.IMShareSender.sendShareMessage,
 * which also takes the server's ChatAck into the message's status).
 */
class ChatRepository(private val viewModel: ChatViewModel) {

    val chatId: String
        get() = viewModel.pendingText

    val isGroupChat: Boolean
        get() = viewModel.hasPendingLoad

    /** The screen's callback for a message to show, set where the view model makes its repository. */
    @JvmField
    var uiCallback: ((MsgUIData) -> Unit)? = null

    /**
     * A new message of the given content type from the signed-in user to this conversation,
     * stored when [save] is true. A non-empty [uuid] (a message sent again) keeps that uuid. The
     * stored content is a MsgContentBean (the content and its type, with the preview text the
     * chat list shows).
     */
    fun createMessage(content: String, contentType: Int, uuid: String?, save: Boolean): Message {
        val userId = AccountUtils.getUserId()
        val message = Message()
        message.uuid = if (uuid.isNullOrEmpty()) UUID.randomUUID().toString() else uuid
        message.createTime = System.currentTimeMillis()
        message.contentType = contentType
        message.senderId = userId
        message.receiverId = chatId
        message.chatId = chatId
        val contentBean = MsgContentBean()
        contentBean.content = content
        contentBean.contentType = contentType
        contentBean.frontChain = MessagePreview.bodyPreview(contentBean)
        message.content = GsonHolder.getGson().toJson(contentBean)
        message.hasRead = true
        message.localChatUserId = "$chatId@$userId"
        message.isGroupChat = isGroupChat
        message.groupId = if (isGroupChat) chatId else ""
        message.localGroupChatId = if (isGroupChat) "$chatId@$userId" else ""
        if (save) {
            ImDataCenter.INSTANCE.messageData.saveMessage(message)
        }
        return message
    }

    /**
     * Sends [content] as a message of [contentType]. A [uuid] of a stored message sends that one
     * again (with the new content); otherwise a new message is stored. A command [payload] (an
     * @-mention) goes with the message as its ChatCommandBean.
     */
    fun sendMessage(content: String, contentType: Int, uuid: String = "", payload: CommandMessage? = null): Message {
        val stored = if (uuid.isEmpty()) null else ImDataCenter.INSTANCE.messageData.getMessageByUuid(chatId, uuid)
        val message = stored?.also {
            it.content = createMessage(content, contentType, uuid, false).content
        } ?: createMessage(content, contentType, uuid, false)
        payload?.let { message.command = GsonHolder.getGson().toJson(ChatCommandBean(it.type.name, it.content)) }
        if (stored != null) {
            ImDataCenter.INSTANCE.messageData.updateMessage(message)
        } else {
            ImDataCenter.INSTANCE.messageData.saveMessage(message)
        }
        IMEventBus.messageSubject.onNext(message)
        IMShareSender.sendShareMessage(message, IMShareSender.toProtoMessage(message, content))
        return message
    }

    /** Sends [content] (when not blank) and then each text of [list] as text messages. */
    fun sendMessageList(content: String, list: List<*>) {
        if (content.isNotBlank()) {
            sendMessage(content, 1)
        }
        list.filterIsInstance<String>().filter { it.isNotBlank() }.forEach { sendMessage(it, 1) }
    }

    /**
     * Sends the image at [filePath] as an image message (content type 2): stored and shown with
     * its local path first, then uploaded (in the view model's scope) and sent with the uploaded
     * file's id. A [uuid] sends that stored image message again.
     */
    fun insertImageMessage(filePath: String, uuid: String = "") {
        val imageBean = MsgImageBean(localPath = filePath)
        val message = sendMessage(GsonHolder.getGson().toJson(imageBean), 2, uuid)
        viewModel.viewModelScope.launch { uploadAndSendImage(imageBean, message) }
    }

    /**
     * Uploads the image of [message], its upload progress written to the message's status
     * (UploadProgressCallback), and sends the message again with the uploaded file's id; a failed
     * upload marks the message failed (status 1).
     */
    suspend fun uploadAndSendImage(imageBean: MsgImageBean, message: Message) {
        ImageMessageHelper.uploadAndSendImage(imageBean, message.uuid, UploadProgressCallback(Ref.FloatRef(), Ref.LongRef(), this, message))
            .onSuccess { fileId ->
                imageBean.imageFileId = fileId
                sendMessage(GsonHolder.getGson().toJson(imageBean), 2, message.uuid)
            }
            .onFailure {
                ImDataCenter.INSTANCE.messageData.updateMessageStatus(chatId, message.uuid, message.msgId, 1, callback = { IMEventBus.messageSubject.onNext(it) })
            }
    }

    /**
     * Sends the voice message just recorded (the recorder's kept file, none when it was too short
     * or canceled) as a message of content type [type]: stored and shown with its local file and
     * duration first, then uploaded and sent with the uploaded file's id and address; a failed
     * upload marks the message failed (status 1). [inputType] is the input box's type when the
     * recording was sent.
     */
    fun insertAudioMessage(inputType: Int, type: Int) {
        val file = RecordManager.file ?: return
        RecordManager.file = null
        val voiceBean = MsgVoiceBean(localPath = file.path, duration = RecordManager.duration)
        val message = sendMessage(GsonHolder.getGson().toJson(voiceBean), type)
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            val uploaded = suspendCoroutineUninterceptedOrReturn<Pair<String?, String?>?> {
                UploadHelper.uploadFileSuspend(file.path, "activity_audio", { _: Double -> }, it)
            }
            if (uploaded?.first != null && uploaded.second != null) {
                voiceBean.voiceFileId = uploaded.first!!
                voiceBean.link = uploaded.second!!
                sendMessage(GsonHolder.getGson().toJson(voiceBean), type, message.uuid)
            } else {
                ImDataCenter.INSTANCE.messageData.updateMessageStatus(chatId, message.uuid, message.msgId, 1, callback = { IMEventBus.messageSubject.onNext(it) })
            }
        }
    }
}
