/*
 * TypeToken subclass that lets Gson resolve the nullable JsonArray type.
 */
package app.imageutil

import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken

class JsonArrayTypeTokenG : TypeToken<JsonArray?>() {

}
