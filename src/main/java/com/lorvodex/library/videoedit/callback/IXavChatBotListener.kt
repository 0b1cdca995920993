/*
 * Callbacks for a chat bot session: responses, TTS and text messages, voice configuration,
 * creation, teardown and errors. Methods with empty bodies are optional. Implementers must
 * override onBotInterrupted, onVoicesAndScenesUpdate, onBotCreated, onBotDestroyed and onError.
 */
package com.lorvodex.library.videoedit.callback

import app.chatbot.BotCommonRespData
import app.chatbot.ChatBotConstants
import app.chatbot.CreateBotRespData
import app.chatbot.SessionState
import chatbot.TtsMessage
import app.chatbot.VoiceConfig

interface IXavChatBotListener {
    fun onAudioChatResponseReceived(data: BotCommonRespData) {}

    fun onTTSResponseReceived(data: BotCommonRespData) {}

    fun onBotInterrupted(data: BotCommonRespData)

    fun onTxtMessage(txtMessage: ChatBotConstants) {}

    fun onTTSMessage(messages: TtsMessage) {}

    fun onVoicesAndScenesUpdate(data: VoiceConfig)

    fun onBotCreated(data: CreateBotRespData)

    fun onBotDestroyed(data: SessionState)

    fun onCancelTTSResponseReceived(data: BotCommonRespData) {}

    fun onError(error: Throwable)
}
