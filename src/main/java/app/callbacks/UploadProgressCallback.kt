package app.callbacks

import chat.ChatRepository
import im.IMEventBus
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.Message
import kotlin.jvm.internal.Ref

/**
 * 上传进度回调
 *
 * 职责：
 * - 更新消息状态（msgStatus）为上传进度值（11000 + 进度百分比）
 * - 节流控制：进度变化达到30%且间隔至少10ms才更新
 * - 跳过90%以上的进度
 *
 * @param lastProgress 上次进度值（用于节流判断）
 * @param lastTime 上次更新时间（用于节流判断）
 * @param sender 消息发送器（用于获取chatId）
 * @param message 消息实体（用于获取uuid、msgId和createTime）
 */
class UploadProgressCallback(
    private val lastProgress: Ref.FloatRef,
    private val lastTime: Ref.LongRef,
    private val sender: ChatRepository,
    private val message: Message,
) : (Float) -> Unit {

    /**
     * Example: with lastProgress 0, a call at 0.25 is dropped and 0.31 writes status 11031.
     * Progress above 0.9 returns early, so this callback never writes a status above 11090.
     */
    override fun invoke(progress: Float) {
        // 跳过90%以上的进度
        if(progress > 0.9){
            return
        }

        // Step 1: 节流判断：进度变化 30% 且时间间隔 10ms 才更新
        if (progress - lastProgress.element < 0.3 ||
            System.currentTimeMillis() - lastTime.element < 10
        ) return

        // Step 2: 更新本地变量
        lastProgress.element = progress
        // The Refs belong to the caller, so throttle state carries across every call that shares
        // them.
        lastTime.element = System.currentTimeMillis()

        // Step 3: 更新 Message 的 msgStatus
        ImDataCenter.INSTANCE.messageData.updateMessageStatus(
            chatId = sender.chatId,
            uuid = message.uuid,
            msgId = message.msgId,
            newState = (100 * progress).toInt() + 11000,  // 进度 0.29 → 11029
            time = message.createTime,
            callback = { IMEventBus.messageSubject.onNext(it) }
        )
    }
}
