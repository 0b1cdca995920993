/*
 * Subclass that keeps the Map<String, Any?> generic type so Gson can deserialize into it.
 */
package app.bridge3

import com.google.gson.reflect.TypeToken

class MapTypeToken: TypeToken<Map<String, Any?>>()
