/*
 * Describes who a share goes to and which flags control how it is sent.
 */
package com.soltarex.entitys.chat

/**
 * userId has no default, so every caller must supply it.
 */
data class IMShareTargetBean(
    val userId: List<String>,
    val targetType: Int = 0,
    val noteId: String = "",
    val sendFromShareComment: Boolean = false,
    val createGroupAndSend: Boolean = false,
    val createGroupFromPanel: Boolean = false,
    val shareSource: ShareSource = ShareSource.SHARE_PANEL,
    val targetList: List<ShareTargetBean> = emptyList()
)
