/*
 * Builds outgoing chat messages for shared content, stores them locally and sends them over the
 * long-link connection. shareChatMessage is the entry point: createChatMessage fills a local
 * Message whose content is a JSON MsgContentBean, and ImDataCenter saves it. toProtoMessage copies
 * that message's ids and times into a ChatMessageProto along with the raw content, and
 * sendShareMessage wraps the proto in a ChatEnvelope and sends it. The send callback later
 * rewrites the saved message's status through ImDataCenter, keyed by chatId and uuid, so a message
 * is saved before it is sent.
 */
package app.chat.share

import app.upload.SdkHelper
import campus.push.CampusChannelHub
import app.log.AppLogger
import im.IMEventBus
import app.event.ChatAck
import app.event.ChatEnvelope
import app.event.ChatMessageProto
import app.chat.display.MessagePreview
import app.account.AccountUtils
import unnamed.TextHashUtils

import com.google.gson.Gson
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.Message
import com.soltarex.chat.datacenter.model.MsgContentBean
import com.lorvodex.longlink.callback.Callback
import com.lorvodex.longlink.message.Result
import com.lorvodex.longlink.message.UpMessage

import java.util.UUID

object IMShareSender {

    /**
     * Strings go on the wire as they are; any other content, null included, becomes Gson JSON, so
     * a null content gives the text null.
     */
    @JvmStatic
    fun toProtoMessage(message: Message, content: Any?): ChatMessageProto{
        val chatMessageProtoBuy = ChatMessageProto.newBuilder()
        val contentStr = if (content is String){
            content
        }else{
            Gson().toJson(content)
        }
        chatMessageProtoBuy.setContent(contentStr)
        chatMessageProtoBuy.setUuid(message.uuid)
        chatMessageProtoBuy.setCreateTime(message.createTime)
        chatMessageProtoBuy.setSenderId(message.senderId)
        chatMessageProtoBuy.setReceiverId(message.receiverId)
        chatMessageProtoBuy.setContentType(message.contentType)
        chatMessageProtoBuy.setGroupChat(message.isGroupChat)
        return chatMessageProtoBuy.build()
    }

    /**
     * Fills a local Message from the current user to chatId; its stored content is the Gson JSON
     * of a MsgContentBean wrapping the content, not the content itself.
     */
    @JvmStatic
    fun createChatMessage(contentType: Int, content: Any, chatId: String, chainNo: String, isGroupChat: Boolean): Message {
        val uuid = UUID.randomUUID().toString()
        val timeMil = CampusChannelHub.currentServerTimeMillis()
        val message = Message()
        message.uuid = uuid
        message.createTime = timeMil
        message.contentType = contentType
        message.senderId = AccountUtils.getUserId()
        message.receiverId = chatId
        message.chatId = chatId
        val msgContentBean = MsgContentBean()
        val msgContent = if (content is String){
            content
        }else{
            Gson().toJson(content)
        }
        msgContentBean.content = msgContent
        msgContentBean.contentType = contentType
        // bodyPreview is given the bean with chainNo already set, and its result then replaces
        // frontChain.
        msgContentBean.frontChain = chainNo
        val frontChain = MessagePreview.bodyPreview(msgContentBean)
        msgContentBean.frontChain = frontChain
        message.content = Gson().toJson(msgContentBean)
        // The sender's own message is stored as already read.
        message.hasRead = true
        // For example, chatId g1 and user id 7 give g1@7.
        message.localChatUserId = chatId + "@" + AccountUtils.getUserId()
        message.isGroupChat = isGroupChat
        // One-to-one chats leave groupId and localGroupChatId empty.
        val groupId = if (isGroupChat) chatId else ""
        message.groupId = groupId
        val localGroupChatId = if (isGroupChat) TextHashUtils.concat3Plain(groupId, "@", AccountUtils.getUserId()) else ""
        message.localGroupChatId = localGroupChatId
        return message
    }

    /**
     * Sends one message, and the outcome reaches storage only through the callback; when
     * loginState is null, nothing is sent and the stored status is left as it was.
     */
    @JvmStatic
    fun sendShareMessage(message: Message, protoMessage: ChatMessageProto) {
        val chatMessageBuy = ChatEnvelope.DEFAULT_INSTANCE.toBuilder()
        chatMessageBuy.setChatSendMessage(protoMessage)
        chatMessageBuy.setCodeToOne()
        val chatMessage = chatMessageBuy.build()
        val byteArray = chatMessage.toByteArray()
        val upSendMessage = UpMessage()
        upSendMessage.timeout = 10000
        upSendMessage.retryCount = 3
        upSendMessage.body = byteArray
        upSendMessage.serviceId = "campus25"
        IMEventBus.loginState?.sendMessage(upSendMessage, object : Callback {
            // A failed send marks the stored message with status 1 and keeps its current msgId.
            override fun onFailed(errorCode: Int, errorMessage: String) {
                AppLogger.debug("IMShareToMessage", "share fail chatId = " + message.chatId + " uuid = " + message.uuid)
                ImDataCenter.INSTANCE.messageData.updateMessageStatus(message.chatId, message.uuid, message.msgId, 1, callback = {})
            }

            override fun onSuccess(response: Result) {
                val bytes = response.body
                val chatMessage = ChatEnvelope.DEFAULT_INSTANCE.parserForType.parseFrom(bytes)
                // A reply whose payload is not an ack falls back to the default ack instead of
                // failing the cast.
                val chatAck = if (chatMessage.payloadCase_ == ChatEnvelope.PayloadCase.CHATACK.number) chatMessage.payload_ as ChatAck else ChatAck.getDefaultInstance()
                val messageId = chatAck.getMessageId()
                // An ack code in 1000..1999 maps to status 3 and anything else to 0; for example,
                // 1200 gives 3 and 2001 gives 0.
                val status = if (chatAck.getCode() in 1000..1999) 3 else 0
                AppLogger.debug("IMShareToMessage", "share success messageId = " + messageId + " storeId = " + chatAck.getStoreId() + " status = " + status)
                // The server's message id and timestamp overwrite the stored record, and the store
                // id is passed as replyCount.
                ImDataCenter.INSTANCE.messageData.updateMessageStatus(
                    message.chatId,
                    message.uuid,
                    chatAck.getMessageId(),
                    status,
                    time = chatAck.getTimestamp(),
                    replyCount = chatAck.getStoreId(),
                    callback = {})
            }
        })
    }

    @JvmStatic
    fun shareChatMessage(url: String, content: String, contentObject: Any, contentType: Int, chainNo: String, groupChat: Boolean) {
        // The blank check runs on the untrimmed content, so blank content sends no text message;
        // when text is sent, it is the trimmed version.
        val splitContent = SdkHelper.trimSpacesAndNewlines(content)
        val textMessage = if (content.isNotBlank()) {
            // The accompanying text uses content type 1, and url serves as the chat id.
            createChatMessage(1, splitContent, url, chainNo, groupChat)
        } else null
        textMessage?.let { it ->
            ImDataCenter.INSTANCE.messageData.saveMessage(it)
        }
        // Both messages are saved before either is sent, with the text saved first, but the shared
        // content is sent before the text.
        val contentMessage = createChatMessage(contentType, contentObject, url, chainNo, groupChat)
        ImDataCenter.INSTANCE.messageData.saveMessage(contentMessage)
        // The wire content is contentObject itself, not the MsgContentBean JSON saved locally.
        sendShareMessage(contentMessage, toProtoMessage(contentMessage, contentObject))
        textMessage?.let { sendShareMessage(it, toProtoMessage(it, splitContent)) }
    }
}
