/*
 * Gson type token that captures Int for typed JSON or config reads.
 */
package app.solnetec

import com.google.gson.reflect.TypeToken

class IntegerTypeToken : TypeToken<Int>()
