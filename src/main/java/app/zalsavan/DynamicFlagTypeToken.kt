/*
 * Gson type token carrying the nullable Boolean type for Gson.
 */
package app.zalsavan

import com.google.gson.reflect.TypeToken

class DynamicFlagTypeToken() : TypeToken<Boolean?>() {}
