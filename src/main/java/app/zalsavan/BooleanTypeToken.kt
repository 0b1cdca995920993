/*
 * Gson type token carrying nullable Boolean for deserialization calls.
 */
package app.zalsavan

import com.google.gson.reflect.TypeToken

class BooleanTypeToken() : TypeToken<Boolean?>() {}
