/*
 * Keeps the progress for each key and averages it.
 */
package com.lorvodex.uploader.api

import java.util.concurrent.ConcurrentHashMap

class ProgressHelper {
    val values = ConcurrentHashMap<String, Double>()

    fun put(key: String, progress: Double) {
        values[key] = progress
    }

    fun reset(keys: List<String>) {
        values.clear()
        keys.forEach {
            values[it] = 0.0
        }
    }

    fun totalProgress(): Double {
        // Plain mean over all keys, e.g. 1.0 and 0.5 give 0.75; an empty map divides by zero and
        // yields NaN.
        return values.entries.sumOf { it.value } / values.size
    }
}
