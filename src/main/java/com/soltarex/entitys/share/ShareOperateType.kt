/*
 * String constants that name share-panel actions and targets; each TYPE_ value equals its own
 * name, so it can be passed and compared as a plain string.
 */
package com.soltarex.entitys.share

/**
 * 分享面板操作类型
 */
object ShareOperateType {
    const val TYPE_SHARE_WECHAT_FRIEND_CIRCLE = "TYPE_SHARE_WECHAT_FRIEND_CIRCLE"
    const val TYPE_SHARE_WECHAT = "TYPE_SHARE_WECHAT"
    const val TYPE_SHARE_QQ = "TYPE_SHARE_QQ"
    const val TYPE_SHARE_RED_NOTE = "TYPE_SHARE_RED_NOTE"

    const val TYPE_SAVE_PIC = "TYPE_SAVE_PIC"
    const val TYPE_LINKED = "TYPE_LINKED"
    const val TYPE_BLACK = "TYPE_BLACK"
    const val TYPE_REPORT = "TYPE_REPORT"

    const val TYPE_FRIEND_DELETE = "TYPE_FRIEND_DELETE"

    const val TYPE_FEED_EDIT = "TYPE_FEED_EDIT"
    const val TYPE_FEED_DELETE = "TYPE_FEED_DELETE"
    const val TYPE_GROUP_QRCODE = "TYPE_GROUP_QRCODE"

    /**
     * Short keys for the four share targets above, in the same order; their values differ from the
     * TYPE_SHARE_ strings.
     */
    const val H5_SHARE_TYPE_KEY_WECHAT = "wx"
    const val H5_SHARE_TYPE_KEY_WECHAT_FRIEND_CIRCLE = "moments"
    const val H5_SHARE_TYPE_KEY_QQ = "qq"
    const val H5_SHARE_TYPE_KEY_RED_NOTE = "xhs"
}
