/*
 * Gson TypeToken subclass describing a plain Boolean value.
 */
package app.predy

import com.google.gson.reflect.TypeToken

class BooleanValueTypeToken : TypeToken<Boolean>()
