/*
 * Subclasses Gson's TypeToken so the Int type is captured at runtime.
 */
package app.map.action

import com.google.gson.reflect.TypeToken

class IntegerTypeToken : TypeToken<Int>()
