/*
 * Event carrying only the id of the group being dissolved.
 */
package com.soltarex.common.chat

import androidx.annotation.Keep
import event.BaseEvent

@Keep
class GroupDissolveEvent(val groupId: String) : BaseEvent()
