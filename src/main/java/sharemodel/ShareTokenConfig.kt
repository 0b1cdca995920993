package sharemodel

/**
 * The share-token switches (read through com.soltarex.share.ShareTargetTypeToken): whether a
 * common share that carries a token sends the token text to WeChat or to QQ instead of a link.
 */
data class ShareTokenConfig(
    val weChatTokenEnabled: Boolean = false,
    val qqTokenEnabled: Boolean = false
)
