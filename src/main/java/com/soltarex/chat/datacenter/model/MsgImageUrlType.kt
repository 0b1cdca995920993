/*
 * Lists four image URL kinds, each carrying its own name as type.
 */
package com.soltarex.chat.datacenter.model

enum class MsgImageUrlType(val type: String) {
    IM_PRV("IM_PRV"),
    IM_ORG("IM_ORG"),
    IM_DTL("IM_DTL"),
    IM_LOCAL("IM_LOCAL")
}
