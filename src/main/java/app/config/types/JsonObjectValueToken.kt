/*
 * Another Gson type token for JsonObject, the same type as JsonObjectTypeToken.
 */
package app.config.types

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

class JsonObjectValueToken : TypeToken<JsonObject>() {
}
