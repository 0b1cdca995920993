/*
 * Holds one chat message together with its per-type payloads and view state such as selection,
 * folding and long-press area. Identity rests on msgUUID alone, so sets and list lookups merge two
 * instances with the same uuid even when their other fields differ. compareTo gives a newest-first
 * order that puts converting voice messages ahead and prefers storeId over creatTime. pushStatus
 * carries both the send result and the upload progress, offset by PUSH_STATE_BASE. The voiceState
 * field carries both the recording and playback states and the speech-to-text states.
 */
package com.soltarex.chat.datacenter.model

import android.text.TextUtils
import com.soltarex.chat.datacenter.database.entity.MsgExtra
import com.lorvodex.chatbase.bean.MsgDSLBean
import im.UserIdChecker

/**
 * Because equals, hashCode and toString are overridden, the data class only generates copy and the
 * componentN functions here, and those cover just the constructor properties.
 */
data class MsgUIData (
    var msgUUID: String = "",
    var msgId: String = "",
    var storeId: Int = 0,
    var maxStoreId : Int = 0,
    var creatTime: Long = 0,
    var showTime: String = "",
    var msgType: Int = 0,
    var senderId: String = "",
    var receiverId: String = "",
    var chatId: String = "",
    var localChatId: String = "",
    var pushStatus: Int = -1,
    var hintMsg: String = "",
    var hasImpression: Boolean = false,//消息是否较后展示
    var impressionTime: Long = 0L,
    //文本数据
    var strMsg: String = "",
    //图片数据
    var imageMsg: MsgImageBean = MsgImageBean(),
    //语音数据
    var voiceMsg: MsgVoiceBean = MsgVoiceBean(),
    //卡片消息
    var cardMsg: MsgCardBean = MsgCardBean(),
    //贴图消息
    var stickerMsg: MsgStickerBean = MsgStickerBean(),
    //富文本提示语
    var richHintMsg: MsgRichHintBean = MsgRichHintBean(),
    //视频消息
    var videoMsg: MsgVideoBean = MsgVideoBean(),
    //是否播放过动画
    var hasPlayAnim: Boolean = false,
    // 语音状态
    var voiceState: Int = STATE_RECORD_END,
    var refId: String = "",
    var refContent: String = "",
    //消息操作状态
    var messageOperationStatus:Int = MESSAGE_STATE_NONE,
    //个人表情
    var msgPersonalEmojiBean: MsgPersonalEmojiBean = MsgPersonalEmojiBean(),
    var longClickArea: Int = LONG_CLICK_MAIN, // 被长按区域
    //点击消息链接
    var frontChainBean: ChatFrontChainBean? = null,
    var refMsgUiData: RefMsgUiData? = null,
    var isUnreadMsgBound: Boolean = false,// 消息是否为收取离线消息的边界
    var isFolded: Boolean = false, // 语音转文字结果折叠
    var dslBean: MsgDSLBean? = null,
    var isSelected: Boolean = false,
    var isSelectMode: Boolean = false,
    var isGroupChat: Boolean = false,
    var groupId: String = "",
    var localGroupChatId: String = "",
    var extraInfo: HashMap<String, MsgExtra> = HashMap(),
    var command: ChatCommandBean? =null,
): Comparable<MsgUIData> {

    // Body properties like this one and the next two are not constructor parameters, so copy()
    // leaves them null in the new instance.
    var refMessageBean: MessageBean? = null
    var refMsgContentBean: MsgContentBean? = null

    //动态间提及解析
    var msgAtCommand: MsgAtUserCommand? = null

    // Hashes the uuid alone, as equals compares only the uuid.
    override fun hashCode(): Int {
        return msgUUID.hashCode()
    }

    // Sorts newest first. A voice message (type 9) that is still converting
    // goes ahead of every message that is not converting. A video (type 11) with a local compressed path is ordered by
    // creatTime only, without the storeId check.
    override fun compareTo(other: MsgUIData): Int {
        // Type 9 is tested together with voiceState, because the value 0 also means
        // STATE_RECORDING.
        val converting = msgType == 9 && voiceState == STATE_VOICE_CONVERTING
        val otherConverting = other.msgType == 9 && other.voiceState == STATE_VOICE_CONVERTING
        // If both messages are converting, neither of these two branches applies and the video and
        // storeId rules decide.
        return if (converting && !otherConverting) {
            // 当前消息没下载完，放到最上面
            -1
        } else if (otherConverting && !converting) {
            // 当前消息没下载完，放到最上面
            1
        } else if (msgType == 11 && videoMsg.localCompressVideoPath.isNotEmpty()) {
            // 当前消息在压缩中，放最上面
            other.creatTime.compareTo(creatTime)
        } else if (other.msgType == 11 && other.videoMsg.localCompressVideoPath.isNotEmpty()) {
            // 当前消息在压缩中，放最上面
            other.creatTime.compareTo(creatTime)
        } else {
            // The storeId comparison runs only when both values are positive and differ. For
            // example, storeId 5 against 3 gives 3 - 5 = -2, so the message with 5 sorts first. A
            // zero on either side falls back to creatTime.
            if (other.storeId > 0 && storeId > 0 && other.storeId != storeId) {
                other.storeId - storeId
            } else {
                // Equal creatTime gives 0.
                other.creatTime.compareTo(creatTime)
            }
        }
    }

    fun getCardType(): String {
        // Only type 3 is read as a card. Every other type returns an empty string, even if cardMsg
        // holds a type.
        if (msgType != 3) {
            return ""
        }
        return cardMsg.type
    }

    /**
     * 消息盲盒是否播放过动画
     * @return true 播放 false 不播放
     */
    fun hasPlayBlindBoxAnim(): Boolean {
        // messageOperationStatus holds one value at a time, so this flag and isMsgDeleted exclude
        // each other.
        return messageOperationStatus == MESSAGE_MYSTERY_BOX_ANIM_PLAY
    }

    /**
     * 前台展示是否有删除小图标
     */
    fun isMsgDeleted(): Boolean {
        return messageOperationStatus == MESSAGE_HAS_DELETED
    }

    companion object {
        const val STATE_RECORDING = 0
        const val STATE_RECORD_END = 1
        const val STATE_PLAYING = 2
        const val STATE_PLAY_END = 3
        const val STATE_NONE = -1

        /**
         * 语音转文字状态
         */
        const val STATE_VOICE_CONVERTING = 0            // 转译中
        const val STATE_VOICE_CONVERT_SHOW_RESULT = 1   // 转译完成，展示结果
        const val STATE_VOICE_CONVERT_HISTORY = 2       // 有历史语音转文字，隐藏转文字结果，需要点击才展开
        const val STATE_VOICE_CONVERT_FINISH = 3        // 转译完成，结果已经展示

        const val LONG_CLICK_MAIN = 0               // 长按聊天主气泡
        const val LONG_CLICK_VOICE_TEXT = 1         // 长按语音转文字结果气泡
        const val LONG_CLICK_QUOTE = 2              // 长按引用气泡
        const val LONG_CLICK_EXPRESSION = 3         // 长按表情气泡
        const val CLICK_ATTITUDE_TRACTION = 4       // 态度牵引

        const val MESSAGE_STATE_NONE = -1           //消息OperationStatus 初始状态
        const val MESSAGE_EXPRESSION_CLICK = 0      //消息表情点击状态
        const val MESSAGE_EXPRESSION_ANIM_PLAY = 1  //消息表情播放动画
        const val MESSAGE_HAS_DELETED = 2          //消息已经删除
        const val MESSAGE_MYSTERY_BOX_ANIM_PLAY = 3 //盲盒已经播放
        // 上传进度在 pushStatus 中的起始值
        const val PUSH_STATE_BASE = 11000
        //小于这个值说明是推送时候的进度
        const val PUSH_STATE_THRESHOLD = 100
        /**
         * This evaluates to 11100, the top of the inclusive range that isMsgUploading checks.
         */
        const val PUSH_STATE_TARGET = PUSH_STATE_BASE + PUSH_STATE_THRESHOLD

        /**
         * There is a single shared, mutable instance with msgType -3. Any field set on it is seen
         * by every user of CHAT_LOADING_DATA.
         */
        val CHAT_LOADING_DATA: MsgUIData = MsgUIData().apply {
            msgId = "0"
            msgType = -3
        }
    }

    //聊天是否处于推送状态
    fun isPushing() = pushStatus == -1

    //聊天消息远程资源是否上传成功并且发送成功,目前只针对语音和图片 视频 接口调用者需要注意
    fun isPushSucceed() = pushStatus in intArrayOf(0, 2001)

    //目前双端普通消息可转发的标准是：发送成功或发送中，其余状态禁止转发
    fun isMsgCanForwardByCheckPushStatus() = if (msgType in arrayOf(2, 11, 9)) isPushSucceed() else !isPushFailed()

    //语音是否录制结束
    fun isRecordEnd() = voiceState >= STATE_RECORD_END

    //语音是否播放过
    fun isVoiceIsPlayed() = voiceState >= STATE_PLAYING

    //聊天是否处于失败状态
    fun isPushFailed() = pushStatus !in intArrayOf(-1,
        0,
        2001)

    //个人表情是否存在
    fun isPersonalEmoji() = !TextUtils.isEmpty(msgPersonalEmojiBean.smileId)

    //聊天是否处于推送中状态并且是大图状态
    fun isMsgUploading() = pushStatus in PUSH_STATE_BASE..PUSH_STATE_TARGET

    //远程发送视频进度
    fun uploadingProgress() = pushStatus - PUSH_STATE_BASE

    fun loadingProgressUpdate(progress: Int) {
        // No bound is applied. Progress 42 stores 11042, which uploadingProgress reads back as 42.
        // Progress 150 stores 11150, which lies outside the isMsgUploading range.
        pushStatus = PUSH_STATE_BASE+progress
    }

    // Only senderId is passed to UserIdChecker. receiverId plays no part in the result.
    fun isSendByMe() = UserIdChecker.isCurrentUser(senderId)

    // Types 11 and 2 count as media. The forward check also demands a push success for type 9.
    fun isMediaMsg() = (msgType in arrayOf(11, 2))

    //排重  消息uuid
    override fun equals(other: Any?)= other is MsgUIData && other.msgUUID == msgUUID

    // Lists only the constructor properties. refMessageBean, refMsgContentBean and msgAtCommand do
    // not appear in the output.
    override fun toString(): String {
        return "MsgUIData(msgUUID=$msgUUID, msgId=$msgId, storeId=$storeId, maxStoreId=$maxStoreId, creatTime=$creatTime, showTime=$showTime, msgType=$msgType, senderId=$senderId, receiverId=$receiverId, chatId=$chatId, localChatId=$localChatId, pushStatus=$pushStatus, hintMsg=$hintMsg, hasImpression=$hasImpression, impressionTime=$impressionTime, strMsg=$strMsg, imageMsg=$imageMsg, voiceMsg=$voiceMsg, cardMsg=$cardMsg, stickerMsg=$stickerMsg, richHintMsg=$richHintMsg, videoMsg=$videoMsg, hasPlayAnim=$hasPlayAnim, voiceState=$voiceState, refId=$refId, refContent=$refContent, messageOperationStatus=$messageOperationStatus, msgPersonalEmojiBean=$msgPersonalEmojiBean, longClickArea=$longClickArea, frontChainBean=$frontChainBean, refMsgUiData=$refMsgUiData, isUnreadMsgBound=$isUnreadMsgBound, isFolded=$isFolded, dslBean=$dslBean, isSelected=$isSelected, isSelectMode=$isSelectMode, isGroupChat=$isGroupChat, groupId=$groupId, localGroupChatId=$localGroupChatId, extraInfo=$extraInfo, command=$command)"
    }
}
