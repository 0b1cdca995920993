/*
 * Keeps a registry of per-key extra processors and a Gson set up with a custom serializer for maps
 * of MsgExtra, and merges updates into a message's extraInfo. Both update methods load the message
 * by chat id and uuid, change extraInfo key by key and then write the whole map back once. A
 * processor must be registered before updates to its key. Without one, updateExtra removes the
 * key, while updateExtraByStrMap stores the raw string wrapped in a MsgExtra.
 */
package com.soltarex.chat.datacenter.message

import android.os.Looper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.MsgExtra
import tasks.ThreadManager
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

object MsgExtraManager {
    /**
     * Builds a new Gson on every call, with the same adapter as the shared lazy instance.
     */
    @JvmStatic fun create(): Gson = GsonBuilder().registerTypeAdapter(typeToken, MsgExtraSerializer()).create()
    private val processorMap: ConcurrentHashMap<String, MsgExtraProcessor<*>> = ConcurrentHashMap()


    /**
     * Serves both as the adapter's registration key and as the parse target.
     */
    private val typeToken: Type = object : TypeToken<Map<String, MsgExtra>>() {}.type


    private val msgExtraGson: Gson by lazy {
        GsonBuilder().registerTypeAdapter(typeToken, MsgExtraSerializer()).create()
    }


    /**
     * A parse exception gives an empty map, but the result can still be null if Gson returns null.
     */
    internal fun getMsgExtra(extraStr: String): HashMap<String, MsgExtra>? {
        var extraMap: HashMap<String, MsgExtra>?
        try {
            extraMap = msgExtraGson.fromJson(extraStr, typeToken)
        } catch (e: Exception) {
            extraMap = HashMap()
        }
        return extraMap
    }

    @Suppress("UNCHECKED_CAST")
    fun getMsgExtraProcessor(key: String): MsgExtraProcessor<MsgExtra>? {
        // Unchecked cast, so every processor is typed as handling MsgExtra whatever its real type.
        // Returns null for an unregistered key.
        return processorMap[key] as MsgExtraProcessor<MsgExtra>?
    }

    fun registerMsgExtraProcessor(key: String, processor: MsgExtraProcessor<*>) {
        // When called off the main thread, the put is posted, so a lookup made right after
        // registering can still return null.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadManager.postToMainThread {
                processorMap[key] = processor
            }
        } else {
            processorMap[key] = processor
        }
    }

    /**
     * 自动填充更新extra
     * 更新消息extra，并将更新完毕的结果返回，msgExtras 的错位时只有需要更新的msgExtra，其他的不会受到影响
     * @param chatId String chatId
     * @param msgUUID String 消息uuid
     * @param extraMap HashMap<String, MsgExtra?> extra 如果为null，就是删除当前type的extra
     * @return results HashMap<String, MsgExtra>? 更新完的extra，找不到消息时为null
     */
    fun updateExtra(chatId: String, msgUUID: String, extraMap: HashMap<String, MsgExtra?>): HashMap<String, MsgExtra>? {
        // Returns null and writes nothing when the message is not found.
        val message = ImDataCenter.INSTANCE.messageData.getMessageByUuid(chatId, msgUUID)
        if (message == null) {
            return null
        }
        val context = MsgExtraContext(message.storeId, msgUUID, message.msgId)
        for (key in extraMap.keys) {
            val extra = extraMap[key]
            if (extra == null) {
                message.extraInfo.remove(key)
                continue
            }
            val processor = getMsgExtraProcessor(key)
            // Without a registered processor this is null, so the key is removed even though a
            // non-null extra was passed.
            val msgExtra: MsgExtra? = processor?.updateMsgExtra(context, message.extraInfo[key], extra)
            if (msgExtra == null) {
                message.extraInfo.remove(key)
                continue
            }
            message.extraInfo[key] = msgExtra
        }
        // Writes the whole map once. The returned map is the message's own extraInfo instance.
        ImDataCenter.INSTANCE.messageData.updateMessageExtra(chatId, msgUUID, message.extraInfo)

        return message.extraInfo
    }


    /**
     * 自动填充更新extra
     * 更新消息extra，并将更新完毕的结果返回，msgExtras 的错位时只有需要更新的msgExtra，其他的不会受到影响
     * @param chatId String chatId
     * @param msgUUID String 消息uuid
     * @param extraMap HashMap<String, String> 原始json extra 如果为空，就是删除当前type的extra
     * @param dataSource String 数据来源
     * @return results HashMap<String, MsgExtra>? 更新完的extra，找不到消息时为null
     */
    fun updateExtraByStrMap(msgUUID: String, extraMap: HashMap<String, String>, dataSource: String? = null, chatId: String = ""): HashMap<String, MsgExtra>? {
        // chatId defaults to an empty string and is passed to the lookup as it is.
        val message = ImDataCenter.INSTANCE.messageData.getMessageByUuid(chatId, msgUUID)
        if (message == null) {
            return null
        }
        val context = MsgExtraContext(message.storeId, msgUUID, message.msgId)
        val extraMapResults = HashMap<String, MsgExtra>()
        for (key in extraMap.keys) {
            // A null or blank value removes the key and leaves it out of the results.
            if (extraMap[key].isNullOrBlank()) {
                message.extraInfo.remove(key)
                continue
            }
            val extraString = extraMap[key] ?: ""
            val processor = getMsgExtraProcessor(key)
            val msgExtra: MsgExtra? = processor?.let {
                var extraData: Any = extraString
                try {
                    // Parses into the processor's class. A null result keeps the raw string.
                    extraData = (msgExtraGson.fromJson(extraString, it.getExtraDataClass()) ?: extraData)
                    if (extraString.isNotBlank()) {
                        // A copy of the parsed input goes into the results before the processor
                        // runs. A failed cast is caught below and falls back to the raw string.
                        extraMapResults.put(key, (extraData as MsgExtra).copyMsg())
                    }
                } catch (e: Exception) {
                    extraData = extraString
                }
                // The processor receives either the parsed object or the raw string, together with
                // the data source.
                it.updateMsgExtra(context, message.extraInfo[key], extraData, dataSource)
            }
            // A missing processor or a null result stores the raw string as a MsgExtra.
            val newExtra = msgExtra ?: MsgExtra(extraString)
            message.extraInfo[key] = newExtra
            val currentMessageExtra = extraMapResults[key]
            // After a successful parse, the results keep the parsed copy and take only dataSource
            // from the stored extra. Otherwise they hold the stored extra itself.
            if (currentMessageExtra == null) {
                extraMapResults[key] = newExtra
            } else {
                extraMapResults[key]?.dataSource = newExtra.dataSource
            }
        }
        // Returns only the keys handled in this call, not the full extraInfo.
        ImDataCenter.INSTANCE.messageData.updateMessageExtra(chatId, msgUUID, message.extraInfo)
        return extraMapResults
    }

}
