/*
 * Writes each delete-friend outcome into deleteFriendResultFlow, so observers see only the latest
 * value.
 */
package app.share.fetch

import com.soltarex.share.CampusShareViewModel
import kotlinx.coroutines.flow.FlowCollector

class DeleteFriendResultEmitter(private val model: CampusShareViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        model.deleteFriendResultFlow.value = value
    }
}
