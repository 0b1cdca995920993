/*
 * Subclassing TypeToken keeps the Map<String, Double> type arguments for Gson parsing.
 */
package app.apm3

import com.google.gson.reflect.TypeToken

class StringDoubleMapTypeToken : TypeToken<Map<String, Double>>()
