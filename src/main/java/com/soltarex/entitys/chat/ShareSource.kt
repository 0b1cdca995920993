/*
 * Maps each share entry point to the string held in source.
 */
package com.soltarex.entitys.chat

enum class ShareSource(val source: String) {
    /**
     * 分享面板
     */
    SHARE_PANEL("share_panel"),

    /**
     * 长按面板
     */
    LONG_PRESS_PANEL("long_press_panel")
}
