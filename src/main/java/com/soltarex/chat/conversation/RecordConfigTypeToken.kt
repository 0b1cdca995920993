/*
 * Captures RecordConfig's type so Gson can deserialize into it.
 */
package com.soltarex.chat.conversation

import com.google.gson.reflect.TypeToken

class RecordConfigTypeToken : TypeToken<ChatInputBoxViewModel.RecordConfig>()
