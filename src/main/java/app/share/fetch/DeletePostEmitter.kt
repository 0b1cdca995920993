package app.share.fetch

import com.soltarex.share.CampusShareViewModel
import kotlinx.coroutines.flow.FlowCollector

class DeletePostEmitter(private val model: CampusShareViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any value, including null, replaces the current value.
        model.commonShareFlow.value = value
    }
}
