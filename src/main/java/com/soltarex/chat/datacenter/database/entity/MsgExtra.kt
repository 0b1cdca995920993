/*
 * Base type for the values in Message.extraInfo. It holds a JSON text whose keys overwrite
 * matching keys of a stored JSON object, plus a source tag that Gson skips as a transient field.
 */
package com.soltarex.chat.datacenter.database.entity

import com.google.gson.annotations.Expose
import org.json.JSONException
import org.json.JSONObject

/**
 * 消息 extraInfo
 */
open class MsgExtra(
    @Expose
    var extraStr: String? = "",
    /**
     * 数据来源
     */
    @Transient
    var dataSource: String? = "",
) {
    /**
     * 默认返回自身, 重写该函数来实现具体属性的复制
     */
    open fun copyMsg(): MsgExtra {
        return this
    }

    open fun isFromNet() = dataSource == "network"

    /**
     * 用extraStr的内容覆盖origin中对应的属性, 以此作为数据库存储的内容
     */
    @Throws(JSONException::class)
    open fun mergeExtraStr(origin: JSONObject): String {
        if (extraStr.isNullOrEmpty()) {
            return origin.toString()
        }
        val myJO = JSONObject(extraStr.orEmpty())
        // Only keys that origin already has are overwritten, so origin {a:1} with extraStr
        // {a:2,b:3} yields {a:2}.
        for (key in myJO.keys()) {
            if (origin.has(key)) {
                origin.put(key, myJO.get(key))
            }
        }
        return origin.toString()
    }

}
