/*
 * Declares a suspend key-value store contract over Entry records, plus a helper that merges
 * incoming JSON entries into what is already stored. Merger reads the existing entries for the
 * incoming keys and deep-merges values where both sides parse as JSON objects. It then writes
 * every incoming entry back through saveItems.
 */
package app.storage

import app.codec.AppHelper
import com.reactnativecommunity.asyncstorage.next.Entry
import org.json.JSONException
import org.json.JSONObject

interface StorageStore {
    suspend fun getAllKeys(): List<String>

    suspend fun getEntries(keys: List<String>): List<Entry>

    suspend fun clear()

    suspend fun saveItems(items: List<Entry>)

    suspend fun getItems(items: List<Entry>)

    suspend fun removeItems(keys: List<String>)

    object Merger {
        suspend fun mergeEntries(
            storageStore: StorageStore,
            items: List<Entry>,
        ) {
            val keys = items.map { it.key }
            val existingEntries = storageStore.getEntries(keys)

            val mergedEntries =
                items.map { entry ->
                    val existingEntry = existingEntries.find { it.key == entry.key }
                    val existingValue = existingEntry?.value
                    // A key with no stored entry, or with a null stored value, keeps the incoming
                    // entry unchanged.
                    if (existingValue == null) {
                        entry
                    } else {
                        val existingJson = try { JSONObject(existingValue) } catch (e: JSONException) { null }
                        val newJson = try { entry.value?.let { JSONObject(it) } } catch (e: JSONException) { null }

                        // If either side is not a JSON object, such as a plain string or an array,
                        // the new value overwrites the old one without merging.
                        if (existingJson != null && newJson != null) {
                            val mergedJson = AppHelper.deepMergeJson(existingJson, newJson)
                            entry.copy(value = mergedJson.toString())
                        } else {
                            entry
                        }
                    }
                }

            storageStore.saveItems(mergedEntries)
        }
    }
}
