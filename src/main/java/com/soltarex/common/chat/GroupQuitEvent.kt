package com.soltarex.common.chat

import androidx.annotation.Keep
import events.BaseEvent2

@Keep
class GroupQuitEvent(val groupId: String) : BaseEvent2()
