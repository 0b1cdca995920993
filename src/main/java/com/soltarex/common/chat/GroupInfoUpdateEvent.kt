package com.soltarex.common.chat

import androidx.annotation.Keep
import event.BaseEvent2

@Keep
class GroupInfoUpdateEvent(val groupId: String) : BaseEvent2()
