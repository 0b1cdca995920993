package publish

import android.app.Activity

/** Opens the post composer; its implementation is registered in META-INF/services. */
interface PublishService {
    fun openPublish(activity: Activity)
}
