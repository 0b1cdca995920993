/*
 * Event carrying only the id of the group being cleared.
 */
package com.soltarex.common.chat

import androidx.annotation.Keep
import event.BaseEvent

@Keep
class GroupClearEvent( val groupId: String) : BaseEvent()
