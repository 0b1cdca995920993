/*
 * Captures the String type for Gson, which reads it from this subclass.
 */
package app.chat.ui

import com.google.gson.reflect.TypeToken

class StringTypeToken : TypeToken<String>()
