/*
 * Gson type token for Boolean, the same type that BooleanTypeToken captures.
 */
package app.track

import com.google.gson.reflect.TypeToken

class FlagTypeToken : TypeToken<Boolean>()
