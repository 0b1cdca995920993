/*
 * Per-key handler contract: merges incoming extra data into the stored extra and names the class
 * to parse into.
 */
package com.soltarex.chat.datacenter.message

import com.soltarex.chat.datacenter.database.entity.MsgExtra

interface MsgExtraProcessor<T : MsgExtra> {
    fun updateMsgExtra(extraContext: MsgExtraContext, current: T?, extra: Any?, source: String? = null): T?
    fun getExtraDataClass(): Class<T>
}
