/*
 * Gson type token capturing nullable Boolean for JSON deserialization.
 */
package app.json.flags

import com.google.gson.reflect.TypeToken

class BooleanTypeToken: TypeToken<Boolean?>()
