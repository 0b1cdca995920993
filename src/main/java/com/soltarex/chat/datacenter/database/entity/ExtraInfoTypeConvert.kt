package com.soltarex.chat.datacenter.database.entity

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter

import com.google.gson.Gson
import com.soltarex.chat.datacenter.message.MsgExtraManager

import java.util.HashMap

/**
 * 扩展字段实体转换
 */
@ProvidedTypeConverter
class ExtraInfoTypeConvert {

    @TypeConverter
    fun getExtraInfoFromString(extraStr: String): HashMap<String, MsgExtra> {
        // A blank string and any parse failure both give an empty map, so unreadable stored data
        // is dropped without an error.
        return if (extraStr.isBlank()) {
            hashMapOf()
        } else {
            try {
                MsgExtraManager.getMsgExtra(extraStr) ?: hashMapOf()
            } catch (e: Exception) {
                hashMapOf()
            }
        }
    }

    @TypeConverter
    fun storeExtraInfoToString(map: HashMap<String, MsgExtra>): String {
        // An empty map is stored as "", which reads back through the blank check as an empty map.
        return if (map.isEmpty()) {
            ""
        } else {
            Gson().toJson(map)
        }
    }
}
