package com.soltarex.chat.conversation.model

import java.util.ArrayList

/*
{
  "user_id": "...",
  "revoke": [
    {
      "is_group": false,
      "chat_user_id": "...",
      "type": 1,
      "message_id": "3",
      "unread_count": 0
    }
  ]
}
* */
class MsgRevokeReqBean {
    var user_id:String=""
    /**
     * One entry per message being revoked. Property names are the JSON keys.
     */
    var revoke =ArrayList<MsgRevokeBaseBean>()
}
