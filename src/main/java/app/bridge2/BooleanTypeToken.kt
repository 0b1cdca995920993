/*
 * Gson type token capturing nullable Boolean for JSON deserialization.
 */
package app.bridge2

import com.google.gson.reflect.TypeToken

class BooleanTypeToken: TypeToken<Boolean?>()
