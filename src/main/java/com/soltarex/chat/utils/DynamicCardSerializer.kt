/*
 * Gson deserializer that maps a JSON object's top-level keys to their raw JsonElement values,
 * leaving nested content unparsed.
 */
package com.soltarex.chat.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.util.HashMap

class DynamicCardSerializer: JsonDeserializer<Any> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Any {
        // Arrays, primitives and null input give a null key set, so an empty map is returned.
        val keySet = (json as? JsonObject)?.keySet()
        val map = HashMap<String,JsonElement>()
        keySet?.forEach {
            // Entries that cannot be read are skipped
            try {
                map[it] = (json as? JsonObject)?.get(it)!!
            }catch (_:Exception){}
        }
       return map
    }
}
