/*
 * Gson type token carrying the JsonObject type for reading raw JSON.
 */
package app.config.types

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

class JsonObjectTypeToken : TypeToken<JsonObject>()
