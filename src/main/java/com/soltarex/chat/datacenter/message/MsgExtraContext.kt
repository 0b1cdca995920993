/*
 * Identifies a message to extra processors by store id, uuid and message id.
 */
package com.soltarex.chat.datacenter.message

data class MsgExtraContext(val storeId: Int, val uuid: String, val msgId: String)
