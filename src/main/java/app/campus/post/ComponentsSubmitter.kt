/*
 * After a 100 ms pause, hands the request's components to the activity so it can set up its
 * default components.
 */
package app.campus.post

import com.soltarex.entitys.post.SendPostRequest
import com.soltarex.post.activity.CampusPostActivity
import kotlinx.coroutines.delay

class ComponentsSubmitter(
    private val activity: CampusPostActivity,
    private val request: SendPostRequest
) {

    suspend fun submit() {
        delay(100)
        val components = request.components
        activity.initDefaultComponents(components)
    }
}
