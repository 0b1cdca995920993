package push.token

import storage.KvStore

/**
 * The push tokens each maker's SDK issued, one a push type, under "<type>Token" in the default
 * store (the key the push services' getPushToken read).
 */
object PushTokenStore {
    @JvmStatic
    fun readToken(type: String): String = KvStore.getDefault().getString("${type}Token", "") ?: ""

    @JvmStatic
    fun writeToken(type: String, token: String) {
        KvStore.getDefault().putString2("${type}Token", token)
    }
}
