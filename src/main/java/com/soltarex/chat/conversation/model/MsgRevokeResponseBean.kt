/*
 * Revoke response holding a user_id and a list of message IDs as strings.
 */
package com.soltarex.chat.conversation.model

import java.util.ArrayList

/**
{
    "user_id":"...",
    "message_id":["13598"]
}
*/
class MsgRevokeResponseBean {
    var user_id:String=""

    var message_id =ArrayList<String>()
}
