/*
 * Gson type token carrying a mutable set of nullable strings.
 */
package app.zalsavan

import com.google.gson.reflect.TypeToken

class StringSetTypeToken() : TypeToken<MutableSet<String?>?>() {}
