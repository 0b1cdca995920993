package com.lorvodex.chatbase.bean

/**
 * A dynamic-card message (content type 23): the card's data as parsed from the message content
 * (app.chat.display.MsgParser.parseDynamicCardData).
 */
data class MsgDSLBean(val data: HashMap<String, Any> = HashMap())
