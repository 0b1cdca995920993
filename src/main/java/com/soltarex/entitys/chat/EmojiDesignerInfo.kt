package com.soltarex.entitys.chat

/**
 * 发布者信息
 */
data class EmojiDesignerInfo(
    // TAB显示名称
    var tabName: String = "",
    // TAB命令
    var tabTag: String = "",
    // 设计者
    val designerInfo: IMMojiAuthorInfo?,
    // 功能
    val functionBean: IMEmojiFunctionBean?)
