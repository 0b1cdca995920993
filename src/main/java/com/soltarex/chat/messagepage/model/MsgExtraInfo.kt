/*
 * Gson-mapped extra data for one message, identified by store, uuid and message id.
 */
package com.soltarex.chat.messagepage.model

import com.google.gson.annotations.SerializedName
import java.util.HashMap

data class MsgExtraInfo(

    @SerializedName("store_id")
    val storeId: Int = 0,

    @SerializedName("uuid")
    val uuid: String = "",

    @SerializedName("msg_id")
    val msgId: String="",

    @SerializedName("state_result_map")
    val extraMap: HashMap<String,String?>  = hashMapOf()
)
