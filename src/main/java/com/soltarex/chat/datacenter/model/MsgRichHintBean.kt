/*
 * Models a rich hint message as content text plus a list of link entries, each tagged with an
 * integer link type. Entries default to TYPE_NONE, which isLinkValid treats as carrying no link.
 * Equality and hashing use only the content and the ordered link list.
 */
package com.soltarex.chat.datacenter.model

data class MsgRichHintBean(
    var content: String = "",
    var bizType: String = "",
    val replaceLink: MutableList<MsgRichHintMeta> = mutableListOf()

) {
    companion object {
        const val TYPE_LINK = 0
        const val TYPE_REQUEST = 1
        const val TYPE_REEDIT = 2
        const val TYPE_LABEL = 3
        const val TYPE_LABEL_INVITE = 4
        const val TYPE_GROUP_EDIT = 5

        private const val BIZ_TYPE_MAP_APPLY = "group_map_approval"
        private const val BIZ_TYPE_LABEL_APPLY = "group_label_approval"
        const val TYPE_NONE = -1
    }

    data class MsgRichHintMeta(
        var name: String = "",
        val link: String = "",
        val id: String = "",
        @LinkType
        var linkType: Int = TYPE_NONE
    ) {
        fun isLinkValid() :Boolean{
            // Any value other than -1 counts as valid, including values outside the listed TYPE_
            // constants.
            return linkType != TYPE_NONE
        }
    }

    annotation class LinkType

    // Compares content and links only; bizType is not part of equality.
    override fun equals(other: Any?): Boolean {
        val bean = other as? MsgRichHintBean ?: return false
        // Checking sizes first keeps the indexed lookup below in range. Entries must then match
        // pairwise in order, so the same links in a different order compare unequal.
        if (content == bean.content && replaceLink.size == bean.replaceLink.size) {
            replaceLink.forEachIndexed { index, richHintMeta ->
                if (richHintMeta != bean.replaceLink[index]) {
                    return false
                }
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // Hashes the same two fields that equals compares, so equal beans get equal hashes.
        return 31 * content.hashCode() + replaceLink.hashCode()
    }
}
