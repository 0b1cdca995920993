package app.solnetec

import com.google.gson.reflect.TypeToken

/**
 * A utility class for handling boolean type tokens.
 */
class BooleanTypeToken : TypeToken<Boolean>()
