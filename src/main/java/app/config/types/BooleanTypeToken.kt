/*
 * Gson type token capturing the boxed java.lang.Boolean type for deserialization.
 */
package app.config.types

import com.google.gson.reflect.TypeToken

class BooleanTypeToken : TypeToken<java.lang.Boolean>() {
}
