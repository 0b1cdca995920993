/*
 * Gson type token that carries ChatCommandBean as a reflective Type.
 */
package app.chat.display

import com.google.gson.reflect.TypeToken
import com.soltarex.chat.datacenter.model.ChatCommandBean

class ChatCommandBeanToken : TypeToken<ChatCommandBean>()
