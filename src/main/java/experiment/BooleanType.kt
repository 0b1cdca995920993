/*
 * Gson type token that captures Boolean, used for typed flag reads.
 */
package experiment

import com.google.gson.reflect.TypeToken

internal class BooleanType : TypeToken<Boolean>()
