/*
 * Passes each post-deletion Result, success or failure alike, into the view model's
 * deletePostResultFlow.
 */
package app.share.fetch

import com.soltarex.share.CampusShareViewModel
import kotlinx.coroutines.flow.FlowCollector

class DeletePostEmitter(private val model: CampusShareViewModel) : FlowCollector<Result<Boolean>> {
    override suspend fun emit(value: Result<Boolean>) {
        // Every result replaces the current value.
        model.deletePostResultFlow.value = value
    }
}
