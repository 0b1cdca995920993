/*
 * Gson type token capturing non-null Boolean for JSON deserialization.
 */
package app.bridge2

import com.google.gson.reflect.TypeToken

class FlagTypeToken: TypeToken<Boolean>()
