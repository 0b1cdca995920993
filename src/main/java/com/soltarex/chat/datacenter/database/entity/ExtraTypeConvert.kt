package com.soltarex.chat.datacenter.database.entity

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.HashMap

/**
 * 扩展字段实体转换
 */
@ProvidedTypeConverter
class ExtraTypeConvert {
    private val gson = Gson()

    @TypeConverter
    fun getExtraInfoFromString(extraStr: String): HashMap<String, String> {
        // A blank string and any exception while parsing both give an empty map, never a thrown
        // error.
        return if (extraStr.isBlank()) {
            hashMapOf()
        } else {
            try {
                // The TypeToken keeps the generic HashMap<String, String> type that erasure would
                // otherwise lose, so Gson builds the right map type.
                val type = object : TypeToken<HashMap<String, String>>() {}.type
                gson.fromJson(extraStr, type)
            } catch (e: Exception) {
                hashMapOf()
            }
        }
    }

    @TypeConverter
    fun storeExtraInfoToString(map: HashMap<String, String>): String {
        // An empty map is stored as "", and that reads back as an empty map.
        return if (map.isEmpty()) {
            ""
        } else {
            Gson().toJson(map)
        }
    }
}
