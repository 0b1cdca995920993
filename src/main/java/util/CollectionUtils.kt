package util

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's shared state flows that live as long as the process (ImageUploadManager's upload
 * states): each registered flow is kept here.
 */
object CollectionUtils {
    val registered = CopyOnWriteArrayList<Any>()

    @JvmStatic
    fun register(flow: Any) {
        registered.add(flow)
    }
}
