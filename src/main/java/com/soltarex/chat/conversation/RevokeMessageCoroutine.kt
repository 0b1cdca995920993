/*
 * Asks the server to revoke a message by UUID. Only when the response data is exactly true does it
 * reload that message from local storage and publish it alone as MessagesUpdated without
 * scrolling. A false or null result, a missing local message, or a message toMsgUIData cannot
 * convert ends the call silently.
 */
package com.soltarex.chat.conversation

import com.soltarex.chat.datacenter.network.MsgServices
import app.chat.display.MsgParser.toMsgUIData
import retrofit2.RetrofitHolder.RetrofitClients
import com.soltarex.chat.datacenter.ImDataCenter

/**
 * 撤回消息：请求撤回成功后，用本地的消息刷新列表。
 */
class RevokeMessageCoroutine(
    private val msgUUID: String,
    private val viewModel: ChatViewModel,
) {
    suspend fun run() {
        val services = RetrofitClients.getServiceByName(MsgServices::class.java, "retrofit_for_other_domain") as MsgServices
        val result = services.revokeMessage(msgUUID)
        if (result.data != true) return
        val viewModel = viewModel
        val revokedMsg = ImDataCenter.INSTANCE.messageData.getMessageByUuid(viewModel.pendingText, msgUUID) ?: return
        val kv = toMsgUIData(revokedMsg) ?: return
        viewModel.state.value
        viewModel.setState { ChatUiState.MessagesUpdated(listOf(kv), false) }
    }
}
