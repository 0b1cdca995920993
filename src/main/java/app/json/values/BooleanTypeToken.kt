/*
 * Gson type token capturing nullable Boolean for JSON deserialization.
 */
package app.json.values

import com.google.gson.reflect.TypeToken

internal class BooleanTypeToken : TypeToken<Boolean?>()
