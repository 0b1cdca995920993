package com.soltarex.common.chat

import androidx.annotation.Keep
import event.BaseEvent2

@Keep
class GroupQuitEvent(val groupId: String) : BaseEvent2()
