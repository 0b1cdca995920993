/*
 * Event carrying only the id of the group whose info changed.
 */
package com.soltarex.common.chat

import androidx.annotation.Keep
import event.BaseEvent

@Keep
class GroupInfoUpdateEvent(val groupId: String) : BaseEvent()
