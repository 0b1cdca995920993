/*
 * Fields for one message revoke; unread_count starts at -1, and the transient source field is
 * skipped by serializers such as Gson.
 */
package com.soltarex.chat.conversation.model

class MsgRevokeBaseBean {
    var is_group=false

    var type:Int = 0
//    type 为消息类型
    var chat_user_id = ""
    var message_id = ""
    var revoke_all_user_id = ""
    var revoke_all_last_store_id = 0
    var unread_count = -1

    @Transient
    var source = ""
}
