package com.soltarex.chat.datacenter.database.entity

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.util.HashMap

/**
 * 扩展字段实体转换
 */
@ProvidedTypeConverter
class GroupExtraInfoTypeConvert {

    /**
     * Built once and reused for every parse. Because values are typed Any, Gson reads JSON numbers
     * back as Double, so 3 comes back as 3.0.
     */
    private val type: Type = object : TypeToken<HashMap<String, Any>>() {}.type

    private val gson = Gson()

    @TypeConverter
    fun getExtraInfoFromString(extraStr: String): HashMap<String, Any> {
        // A blank string and any exception while parsing both give an empty map.
        return if (extraStr.isBlank()) {
            hashMapOf()
        } else {
            try {
                gson.fromJson(extraStr, type)
            } catch (e: Exception) {
                hashMapOf()
            }
        }
    }

    @TypeConverter
    fun storeExtraInfoToString(map: HashMap<String, Any>): String {
        // An empty map is stored as "", which reads back as an empty map.
        return if (map.isEmpty()) {
            ""
        } else {
            Gson().toJson(map)
        }
    }
}
