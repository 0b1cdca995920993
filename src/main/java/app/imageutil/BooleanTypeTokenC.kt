/*
 * Captures the nullable Boolean type for Gson through a TypeToken subclass.
 */
package app.imageutil

import com.google.gson.reflect.TypeToken

class BooleanTypeTokenC : TypeToken<Boolean?>() {

}
