/*
 * Fetches one page of message history for a chat, picking the single-chat or group endpoint by the
 * flag fixed at construction. Both endpoints take the same page size, chat id and last message id,
 * and both return their historyMessages list.
 */
package app.callbacks

import app.chat.base.MessageLoader
import retrofit2.RetrofitHolder
import com.soltarex.chat.datacenter.model.MessageBean
import com.soltarex.chat.datacenter.network.MsgServices

class ChatMsgRepo(chat_id: String, group:Boolean): MessageLoader<MessageBean>(chat_id,group) {

    val isGroup = group

    override suspend fun loadMessages(
        chatId: String,
        lastMsgId: Int,
        pageSize: Int
    ): List<MessageBean> {

        // The service is looked up by name on each call. The cast throws ClassCastException if
        // that entry is not a MsgServices.
        val msgService = RetrofitHolder.RetrofitClients.getServiceByName(MsgServices::class.java,"retrofit_for_other_domain") as MsgServices

        return if (!isGroup) {
            val response = msgService.loadChatHistory(
                pageSize,
                chatId,
                lastMsgId
            )
            response.historyMessages
        } else {
            val response = msgService.loadGroupChatHistory(
                pageSize,
                chatId,
                lastMsgId
            )
            response.historyMessages
        }
    }
}
