package config3

import backend.Backend
import com.google.gson.JsonObject
import org.robolectric.shadows.ShadowLooper
import storage.KvStore

private fun idleUntil(done: () -> Boolean) {
    for (i in 0 until 500) {
        if (done()) return
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
}

/**
 * The server holds the config [key] = [value] as the app's config center fetches it: the start's own
 * fetch (which replaces the stored configs) lands first, then the center fetches again and stores it.
 */
fun serveConfig(key: String, value: String) {
    idleUntil { KvStore.forName("config_version_mmkv").getString("version", "")!!.isNotEmpty() }
    Backend.table("system_configs").add(JsonObject().apply {
        addProperty("key", key)
        addProperty("value", value)
    })
    ConfigHolder.instance.loadFromServer(0)
    idleUntil { KvStore.forName("config_product_mmkv").getString(key, "")!!.isNotEmpty() }
}

/** Drops the server's configs and the stored ones, for the tests that follow. */
fun clearServedConfigs() {
    Backend.table("system_configs").clear()
    KvStore.forName("config_product_mmkv").clearAll()
    KvStore.forName("config_version_mmkv").clearAll()
}
