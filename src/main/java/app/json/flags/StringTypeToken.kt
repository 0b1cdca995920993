/*
 * Gson type token capturing nullable String for JSON deserialization.
 */
package app.json.flags

import com.google.gson.reflect.TypeToken

class StringTypeToken: TypeToken<String?>()
