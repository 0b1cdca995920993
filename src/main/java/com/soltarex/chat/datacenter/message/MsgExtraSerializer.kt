/*
 * Gson deserializer that turns a JSON object of message extras into a map from key to MsgExtra.
 * Each value is parsed into the class named by its key's processor from MsgExtraManager, and keys
 * it cannot handle are dropped.
 */
package com.soltarex.chat.datacenter.message

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.soltarex.chat.datacenter.database.entity.MsgExtra
import config3.ConfigHolder
import java.lang.reflect.Type

class MsgExtraSerializer : JsonDeserializer<Map<String, MsgExtra>> {

    /**
     * Keys read from the config entry all_message_refresh, or an empty list if it is missing; any
     * key in this list is skipped during deserialization.
     */
    private val extraConfig: List<String> =
        ConfigHolder.instance.getValue("all_message_refresh", object : TypeToken<List<String>>() {}.type, emptyList<String>())

    private val gson = Gson()

    override
    fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Map<String, MsgExtra> {
        val map = HashMap<String, MsgExtra>()
        // Non-object input, such as a JSON null or array, yields an empty map.
        val extraObject = json as? JsonObject ?: return map
        for (key in extraObject.keySet()) {
            if (!extraConfig.contains(key)) {
                // Keys with no registered processor are dropped.
                val processor = MsgExtraManager.getMsgExtraProcessor(key) ?: continue
                try {
                    var extra: MsgExtra? = gson.fromJson<MsgExtra>(
                        extraObject[key].toString(),
                        processor.getExtraDataClass()
                    )
                    // Gson returns null for a JSON null value; the raw text is then wrapped in a
                    // plain MsgExtra.
                    if (extra == null) {
                        extra = MsgExtra(extraObject[key].toString())
                    }
                    map[key] = extra
                } catch (e: Exception) {
                    // extras that fail to parse are skipped
                }
            }
        }
        return map
    }

}
