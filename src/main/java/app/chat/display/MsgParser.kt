/*
 * Turns a stored Message row into a MsgUIData for display. The JSON content is parsed into an
 * envelope, MsgContentBean, and then into one typed payload. parseContentBean chooses that payload
 * from the envelope's numeric contentType, and for card messages setCardByType fills in a
 * sub-card. toMsgUIData copies the row's header fields first and then adds the payload, a
 * front-chain preview, and the decoded command and @-mention data. Each JSON step catches its own
 * failure and falls back to an empty or null value, so one malformed field does not drop the whole
 * message.
 */
package app.chat.display

import account.privacy.DependencyProvider
import app.account.AccountUtils
import app.log.AppLogger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.soltarex.chat.datacenter.database.entity.Message
import com.soltarex.chat.datacenter.model.ChatCommandBean
import com.soltarex.chat.datacenter.model.ChatFrontChainBean
import com.soltarex.chat.datacenter.model.MsgAtUserCommand
import com.soltarex.chat.datacenter.model.MsgCardBean
import com.soltarex.chat.datacenter.model.MsgCommonShareCard
import com.soltarex.chat.datacenter.model.MsgContentBean
import com.soltarex.chat.datacenter.model.MsgDailyCard
import com.soltarex.chat.datacenter.model.MsgFeedCard
import com.soltarex.chat.datacenter.model.MsgGroupInviteCard
import com.soltarex.chat.datacenter.model.MsgImageBean
import com.soltarex.chat.datacenter.model.MsgPersonalEmojiBean
import com.soltarex.chat.datacenter.model.MsgPetGiftCard
import com.soltarex.chat.datacenter.model.MsgPoiCard
import com.soltarex.chat.datacenter.model.MsgProfileCard
import com.soltarex.chat.datacenter.model.MsgRichHintBean
import com.soltarex.chat.datacenter.model.MsgUIData
import com.soltarex.chat.datacenter.model.MsgVideoBean
import com.soltarex.chat.datacenter.model.MsgVoiceBean
import com.soltarex.chat.datacenter.model.ServerHint
import com.lorvodex.chatbase.bean.MsgDSLBean

import java.lang.reflect.Type
import kotlin.math.pow

object MsgParser {
    /**
     * Lazily built parser; parseDynamicCardData casts its value to Gson before each use.
     */
    val gsonLazy = lazy(DependencyProvider(13))
    /**
     * Generic map type, so JSON objects decode into key/value maps instead of a fixed bean.
     */
    val mapType: Type = object : TypeToken<Map<String, Any>>() {}.type

    /**
     * Parses the same content string a second time, as the card class named by cardType, and
     * stores it in the matching MsgCardBean field. This expects the card's fields to sit at the
     * top level of the JSON next to "type". An unknown cardType leaves every card field as it was.
     */
    fun setCardByType(
        msgContentData: String?,
        msgCardBean: MsgCardBean,
        cardType: String
    ) {
        when (cardType) {
            "poi" -> msgCardBean.poiCard = MessagePreview.fromJsonOrNew(MsgPoiCard::class.java, msgContentData) as MsgPoiCard
            "feed" -> msgCardBean.feedCard = MessagePreview.fromJsonOrNew(MsgFeedCard::class.java, msgContentData) as MsgFeedCard
            "profile" -> msgCardBean.profileCard = MessagePreview.fromJsonOrNew(MsgProfileCard::class.java, msgContentData) as MsgProfileCard
            "dailyPost" -> msgCardBean.dailyPost = MessagePreview.fromJsonOrNew(MsgDailyCard::class.java, msgContentData) as MsgDailyCard
            "groupInvite" -> msgCardBean.groupInviteCard = MessagePreview.fromJsonOrNew(MsgGroupInviteCard::class.java, msgContentData) as MsgGroupInviteCard
            "commonShare" -> msgCardBean.commonShareCard = MessagePreview.fromJsonOrNew(MsgCommonShareCard::class.java, msgContentData) as MsgCommonShareCard
            "petGift" -> msgCardBean.petGiftCard = MessagePreview.fromJsonOrNew(MsgPetGiftCard::class.java, msgContentData) as MsgPetGiftCard
        }
    }

    /**
     * Decodes an arbitrary JSON object for DSL messages. Gson returns null for null content, which
     * gives an empty map. Malformed JSON is logged and also gives an empty map. The result is
     * copied into a HashMap so callers get a mutable map.
     */
    fun parseDynamicCardData(content: String?): HashMap<String, Any> {
        return try {
            (gsonLazy.value as Gson).fromJson<Map<String, Any>>(content, mapType)?.let { HashMap(it) } ?: HashMap()
        } catch (ex: Exception) {
            AppLogger.error("getDynamicCardData", "getDynamicCardDataError: $ex")
            HashMap()
        }
    }

    /**
     * Key is "<uuid>@<uid>", for example "m1" and "u9" give "m1@u9". An empty userId is replaced
     * by the current account's id, so cards from the local user still get a distinct key.
     */
    fun buildCardKey(messageUUid: String, userId: String): String {
        var uid = userId
        if (uid.isEmpty()) {
            uid = AccountUtils.getUserId()
        }
        return "$messageUUid@$uid"
    }

    /**
     * Returns a String for text-like types 1, 8 and 19, and for type 4 when parsing fails.
     * Otherwise it returns a typed bean or null, and toMsgUIData then sorts the result by its
     * runtime type.
     */
    fun parseContentBean(contentBean: MsgContentBean): Any? {
        // Chooses the bean class for the generic path below. Types 2 and 23 also appear here, but
        // the early returns in the next block handle them first.
        val cardType: Class<*>? = when (contentBean.contentType) {
            2 -> MsgImageBean::class.java
            3 -> MsgCardBean::class.java
            7 -> MsgImageBean::class.java
            9 -> MsgVoiceBean::class.java
            10 -> MsgRichHintBean::class.java
            11 -> MsgVideoBean::class.java
            16 -> MsgPersonalEmojiBean::class.java
            23 -> MsgDSLBean::class.java
            else -> null
        }
        when (contentBean.contentType) {
            1, 8, 19 -> return contentBean.content
            2 -> return MessagePreview.fromJsonOrNew(MsgImageBean::class.java, contentBean.content)
            4 -> return try {
                // A server hint is unwrapped to its text. A null text becomes "", and any
                // exception returns a plain "" String instead of a hint bean.
                MsgRichHintBean((MessagePreview.fromJsonOrNew(ServerHint::class.java, contentBean.content) as ServerHint).content ?: "")
            } catch (e: Exception) {
                ""
            }
            23 -> return MsgDSLBean(parseDynamicCardData(contentBean.content))
            else -> {}
        }
        // Types 3, 7, 9, 10, 11 and 16 reach this point. Any other unlisted type, for example 0 or
        // 5, falls through and returns null.
        if (cardType != null) {
            try {
                if (cardType == MsgCardBean::class.java) {
                    val msgCardBean = MessagePreview.fromJsonOrNew(cardType, contentBean.content) as MsgCardBean
                    // Uses the envelope's own "type" field to decide which sub-card to fill from
                    // the same JSON.
                    setCardByType(contentBean.content, msgCardBean, msgCardBean.type)
                    return msgCardBean
                }
                return MessagePreview.fromJsonOrNew(cardType, contentBean.content)
            } catch (e: Exception) {
                // If parsing throws, a default-constructed instance of the chosen class is
                // returned, so callers still receive a non-null bean of the expected type.
                return cardType.newInstance()
            }
        }
        return null
    }

    /**
     * Scales a timestamp to 13 digits by multiplying by a power of ten. For example, 1700000000
     * has 10 digits, so it is multiplied by 10^3 to give 1700000000000 milliseconds.
     */
    fun normalizeTimestamp(time: Long): Long {
        val digits = time.toString().length
        return if (digits != 13) {
            time * 10.toDouble().pow((13 - digits).toDouble()).toLong()
        } else {
            time
        }
    }

    /**
     * Returns null only if an exception escapes the steps below. The inner try blocks absorb
     * failures in parsing the content, the command and the mention.
     */
    fun toMsgUIData(message: Message): MsgUIData? {
         return try {
            val uiData = MsgUIData()
            uiData.msgUUID = message.uuid
            uiData.msgId = message.msgId
            uiData.storeId = message.storeId
            uiData.maxStoreId = message.maxStoreId
            uiData.creatTime = message.createTime
             uiData.showTime = RelativeTime.INSTANCE.formatRelativeTime(2, message.createTime)
            uiData.msgType = message.contentType
            uiData.senderId = message.senderId
            uiData.receiverId = message.receiverId
            uiData.chatId = message.chatId
            uiData.localChatId = message.localChatUserId
            uiData.pushStatus = message.pushStatus
            // Type 0 and deleted messages keep only the header fields set above. They get no ref,
            // content, command or preview data.
            if (message.contentType == 0 || uiData.isMsgDeleted()) {
                return uiData
            }
            uiData.refId = message.refId
            uiData.refContent = message.refContent
            uiData.messageOperationStatus = message.messageOperationStatus
            val contentBean = try {
                // Null or unparsable content falls back to an empty envelope, so the steps below
                // still run.
                GsonHolder.getGson().fromJson(
                    message.content,
                    MsgContentBean::class.java
                ) ?: MsgContentBean()
            } catch (e: Exception) {
                MsgContentBean()
            }
            // A stored frontChain is kept when it is non-blank, or when notFrontChain says none is
            // wanted. Otherwise a preview is generated from the message. The flag is passed on
            // inverted as the bean's "show" value.
            val frontChain = if (contentBean.notFrontChain || contentBean.frontChain.isNotBlank()) {
                 contentBean.frontChain
            } else {
                MessagePreview.contentPreview(message)
            }
            uiData.frontChainBean = ChatFrontChainBean(
                 frontChain, !contentBean.notFrontChain
            )
             val bean = parseContentBean(contentBean)
            contentBean.content
            // Exactly one content field is set, chosen by the bean's runtime class. A null bean
            // sets none of them.
            if (bean is String) {
                uiData.strMsg = bean
            } else if (bean is MsgImageBean) {
                uiData.imageMsg = bean
            } else if (bean is MsgCardBean) {
                uiData.cardMsg = bean
            } else if (bean is MsgRichHintBean) {
                uiData.richHintMsg = bean
            } else if (bean is MsgVoiceBean) {
                uiData.voiceMsg = bean
            } else if (bean is MsgVideoBean) {
                uiData.videoMsg = bean
            } else if (bean is MsgPersonalEmojiBean) {
                uiData.msgPersonalEmojiBean = bean
            } else if (bean is MsgDSLBean) {
                uiData.dslBean = bean
            }
            uiData.isGroupChat = message.isGroupChat
            uiData.groupId = message.groupId
            uiData.localGroupChatId = message.localGroupChatId
            uiData.extraInfo = message.extraInfo
            message.command
            // Malformed command JSON yields a null command instead of failing the whole
            // conversion.
            uiData.command = try {
                GsonHolder.getGson().fromJson(
                    message.command,
                    ChatCommandBean::class.java
                )
            } catch (e: Exception) {
                null
            }
            // Depends on command being decoded first. A null command gives null info, Gson returns
            // null for it, and the mention stays null.
            uiData.msgAtCommand = try {
                GsonHolder.getGson().fromJson(
                    uiData.command?.info,
                    MsgAtUserCommand::class.java
                )
            } catch (e: Exception) {
                null
            }
            return uiData
         } catch (e: Exception) {
             null
         }
    }
}
