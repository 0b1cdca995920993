package com.soltarex.common.chat

import androidx.annotation.Keep
import events.BaseEvent2

@Keep
class GroupInfoUpdateEvent(val groupId: String) : BaseEvent2()
