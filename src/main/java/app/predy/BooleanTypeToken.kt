/*
 * Gson TypeToken that captures the Boolean type.
 */
package app.predy

import com.google.gson.reflect.TypeToken

class BooleanTypeToken : TypeToken<Boolean>()
