/*
 * Singleton key-value store over one private SharedPreferences file named "robuster_sp", holding
 * string and long values such as a token and its request timestamp. Every write uses commit(),
 * which blocks until the change is written; that is why the ApplySharedPref lint check is
 * suppressed.
 */
package com.lorvodex.uploader.api.internal

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.lorvodex.utils.XYUtilsCenter

@SuppressLint("ApplySharedPref")
internal object KVImpl {

    const val KEY_TOKEN = "key_token"
    const val KEY_TOKEN_REQUEST = "key_req_timestamp"

    var instance: SharedPreferences = XYUtilsCenter.getApplication().getSharedPreferences(
        "robuster_sp",
        Context.MODE_PRIVATE
    )

    /**
     * Stores defaultStr as the value for key, replacing any earlier value.
     */
    fun putString(key: String, defaultStr: String) {
        instance.edit()
            .putString(key, defaultStr)
            .commit()
    }

    /**
     * A stored null also falls back to defaultStr, so the result is never null.
     */
    fun getString(key: String, defaultStr: String): String {
        return instance.getString(key, defaultStr) ?: defaultStr
    }

    fun removeString(key: String) {
        instance.edit().remove(key).commit()
    }

    fun putLong(key: String, defaultLong: Long) {
        instance.edit()
            .putLong(key, defaultLong)
            .commit()
    }

    fun getLong(key: String, defaultLong: Long): Long {
        return instance.getLong(key, defaultLong)
    }

}
