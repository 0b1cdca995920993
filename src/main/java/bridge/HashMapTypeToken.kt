package bridge

import com.google.gson.reflect.TypeToken

import java.util.HashMap

/**
 * Subclassing keeps the HashMap<String, Any?> generic type available to Gson at runtime. JSON
 * numbers arrive as Double.
 */
class HashMapTypeToken : TypeToken<HashMap<String, Any?>>() {

}
