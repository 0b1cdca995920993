/*
 * Stand-in for MMKV (com.tencent.mmkv), the key-value store that storage.KvStore wraps: its native
 * library can't load on the JVM. Each store id is kept in the application's SharedPreferences of
 * that name, with the members that KvStore calls.
 */
package com.tencent.mmkv

import android.app.ActivityThread
import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val prefs: SharedPreferences) {

    fun interface LibLoader {
        fun loadLibrary(libName: String)
    }

    fun allKeys(): Array<String> = prefs.all.keys.toTypedArray()

    fun clear() {
        prefs.edit().clear().commit()
    }

    fun containsKey(key: String): Boolean = prefs.contains(key)

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)
    fun getFloat(key: String, defValue: Float): Float = prefs.getFloat(key, defValue)
    fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)
    fun getLong(key: String, defValue: Long): Long = prefs.getLong(key, defValue)
    fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)
    fun getStringSet(key: String, defValues: Set<String>?): Set<String>? = prefs.getStringSet(key, defValues)

    fun putBoolean(key: String, value: Boolean): MMKV = apply { prefs.edit().putBoolean(key, value).commit() }
    fun putFloat(key: String, value: Float): MMKV = apply { prefs.edit().putFloat(key, value).commit() }
    fun putInt(key: String, value: Int): MMKV = apply { prefs.edit().putInt(key, value).commit() }
    fun putLong(key: String, value: Long): MMKV = apply { prefs.edit().putLong(key, value).commit() }
    fun putString(key: String, value: String?): MMKV = apply { prefs.edit().putString(key, value).commit() }

    fun remove(key: String): MMKV = apply { prefs.edit().remove(key).commit() }

    /** Copies every entry of [from]; returns how many were copied. */
    fun importFromSharedPreferences(from: SharedPreferences): Int {
        val editor = prefs.edit()
        for ((key, value) in from.all) {
            when (value) {
                is Boolean -> editor.putBoolean(key, value)
                is Float -> editor.putFloat(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is String -> editor.putString(key, value)
                is Set<*> -> editor.putStringSet(key, value.filterIsInstance<String>().toSet())
            }
        }
        editor.commit()
        return from.all.size
    }

    companion object {
        /** Keeps the root directory that MMKV would use; the stores live in SharedPreferences. */
        @JvmStatic
        fun initialize(context: Context): String = context.filesDir.absolutePath + "/mmkv"

        /** The store of [mmapID]; mode and crypt key have no effect here. */
        @JvmStatic
        fun mmkvWithID(mmapID: String, mode: Int, cryptKey: String?): MMKV =
            MMKV(ActivityThread.currentApplication().getSharedPreferences("mmkv_$mmapID", Context.MODE_PRIVATE))
    }
}
