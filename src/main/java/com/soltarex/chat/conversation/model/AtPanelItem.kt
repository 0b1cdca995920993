package com.soltarex.chat.conversation.model

/**
 * 艾特面板列表项
 */
sealed class AtPanelItem {
    /** 分区标题项 */
    data class SectionHeader(val letter: String) : AtPanelItem()

    /** 成员项 */
    data class Member(
        val userId: String,
        val nickname: String,
        val remark: String,
        val avatar: String
    ) : AtPanelItem()

    /** 全体成员 */
    object AtAll : AtPanelItem()
}
