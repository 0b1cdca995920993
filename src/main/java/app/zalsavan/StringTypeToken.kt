/*
 * Gson type token carrying the nullable String type for Gson.
 */
package app.zalsavan

import com.google.gson.reflect.TypeToken

class StringTypeToken() : TypeToken<String?>() {}
