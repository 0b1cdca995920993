/*
 * Shared intent extra keys, broadcast actions and notification channel values.
 * DefaultEmptyActivity reads its extras with the same literal strings, so renaming a key here
 * breaks that match.
 */
package com.lorvodex.batman.bean

import batman.config.BatmanAppInfo

object PushConstant {
    /**
     * Prefixed values are built once, when this object first initializes, from
     * BatmanAppInfo.lazyValue.
     */
    val BROADCAST_BUTTON_ACTION = BatmanAppInfo.lazyValue.value + ".BROADCAST_BUTTON_ACTION"

    val BROADCAST_DELETE_ACTION = BatmanAppInfo.lazyValue.value + ".BROADCAST_DELETE_ACTION"

    const val BEAN_PUSH_TYPE_NAME = "bean_push_type_name"
    const val NOTIFICATION_FOLDED = "notification_folded"

    const val PUSH_PAYLOAD = "payload"
    const val PUSH_LINK = "link"

    const val PUSH_TRACK_KEY = "c"
    const val PUSH_TRACK_LABEL = "label"

    const val PUSH_TRACK_PROP_ID = "prop_id"
    const val PUSH_TRACK_CATEGORY_ID = "cid"

    const val NOTIFICATION_LAYER_ID = 51

    val CHANNEL_ID = BatmanAppInfo.lazyValue.value + "APP"
    const val CHANNEL_NAME = "消息推送"

    const val PUSH_FALLBACK_TITLE = "提示"
    const val PUSH_FALLBACK_MESSAGE = "快打开看看吧~"
}
