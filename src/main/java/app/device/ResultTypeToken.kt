/*
 * Captures WhiteListConfig as a type that Gson can deserialize into.
 */
package app.device

import com.google.gson.reflect.TypeToken

class ResultTypeToken : TypeToken<CompatConfig.RomChecker.WhiteListConfig>()
