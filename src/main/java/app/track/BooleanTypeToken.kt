/*
 * Gson type token that captures Boolean as the target type for deserialization.
 */
package app.track

import com.google.gson.reflect.TypeToken

class BooleanTypeToken : TypeToken<Boolean>()
