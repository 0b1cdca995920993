/*
 * Gson type token for an ArrayList of String that keeps the element type.
 */
package app.config.types

import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class StringListTypeToken : TypeToken<ArrayList<String>>() {
}
