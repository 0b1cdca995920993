/*
 * The same String type capture as StringTypeToken, kept as a separate class.
 */
package app.chat.ui

import com.google.gson.reflect.TypeToken

class StringTypeTokenAlt : TypeToken<String>()
