/*
 * Gson type token capturing Any for generic JSON deserialization.
 */
package app.bridge2

import com.google.gson.reflect.TypeToken

class AnyTypeToken: TypeToken<Any>()
