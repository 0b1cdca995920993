/*
 * Event carrying only the id of the group being quit.
 */
package com.soltarex.common.chat

import androidx.annotation.Keep
import event.BaseEvent

@Keep
class GroupQuitEvent(val groupId: String) : BaseEvent()
