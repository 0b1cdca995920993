/*
 * Turns local image paths into stored image messages and then starts sending them. Image models
 * are built on the IO dispatcher. Each one is serialized as MsgImageBean JSON with empty URLs, the
 * local path and its width and height. With an empty uuid every image gets a new message;
 * otherwise a message already stored under that uuid is reused. Sending is launched in
 * GlobalScope, so this function returns before sending finishes. Errors during preparation are
 * logged and swallowed.
 */
package app.callbacks

import app.chat.display.GsonHolder
import app.log.AppLogger
import campus.push.CampusChannelHub
import chat.image.CreateImageMessagesCoroutine
import com.soltarex.chat.conversation.ChatViewModel
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.Message
import com.soltarex.chat.datacenter.model.MsgImageBean
import com.soltarex.chat.datacenter.model.MsgImageSizeBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun ChatViewModel.sendImagesJob(imagePaths: List<String>, uuid: String) {
    try {
        AppLogger.info("ChatViewModel", "handleSendImages: 开始处理${imagePaths.size}张图片")

        // 1. 调用 CreateImageMessagesCoroutine 创建图片消息对象
        val imageModels = withContext(Dispatchers.IO) {
            // The model building runs on Dispatchers.IO, so this suspending call does not block
            // the caller's dispatcher.
            CreateImageMessagesCoroutine(imagePaths, uuid)
        }

        // With no valid models nothing is saved and nothing is sent.
        if (imageModels.isEmpty()) {
            AppLogger.warn("ChatViewModel", "handleSendImages: 没有有效的图片消息")
            return
        }

        // 2. 创建消息实体并存入数据库
        val messageEntities = mutableListOf<Message>()
        imageModels.forEach { model ->
            // 使用 MsgImageBean 作为 bean 对象创建 Message
            val bean = MsgImageBean(
                imgUrl = "",
                localImagePath = model.localPath,
                size = MsgImageSizeBean(model.width, model.height),
                thumbnailUrl = ""
            )
            // 转换为 JSON
            val jsonContent = GsonHolder.getGson().toJson(bean)

            // 如果 uuid 为空,直接创建新消息; 否则先查找是否存在
            val messageEntity = if (uuid.isEmpty()) {
                // An empty uuid always creates a fresh message from this image's JSON.
                repository.createAndSaveMessage(jsonContent, 2, null)
            } else {
                // The lookup uses the same uuid for every image in the list. A found message is
                // reused as stored; only its createTime is set to server time and saved.
                val existingMessage = ImDataCenter.INSTANCE.messageData.getMessageByUuid(pendingText, uuid)
                if (existingMessage != null) {
                    // 消息已存在,直接使用,更新创建时间
                    existingMessage.apply {
                        createTime = CampusChannelHub.currentServerTimeMillis()
                    }.also {
                        ImDataCenter.INSTANCE.messageData.updateMessage(it)
                    }
                } else {
                    // 消息不存在,创建并保存到数据库
                    repository.createAndSaveMessage(jsonContent, 2, null)
                }
            }
            // Entities are added in the same order as imageModels, which is the order they are
            // handed to the batch sender.
            messageEntities.add(messageEntity)
        }

        // 3. 发送批量消息
        val sender = repository
        // This coroutine is not a child of the caller, so its failures are not caught by the
        // surrounding try. It also keeps running after the caller is cancelled.
        GlobalScope.launch {
            SendBatchImageContinuation(messageEntities, sender)
        }

    } catch (e: Exception) {
        // Any exception before the launch ends the job here, and messages saved before the failure
        // are not sent.
        AppLogger.error("ChatViewModel", "handleSendImages: 处理图片失败", e)
    }
}
