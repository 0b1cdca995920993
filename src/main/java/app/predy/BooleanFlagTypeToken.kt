/*
 * Gson TypeToken capturing Boolean for generic-aware (de)serialization.
 */
package app.predy

import com.google.gson.reflect.TypeToken

class BooleanFlagTypeToken : TypeToken<Boolean>()
