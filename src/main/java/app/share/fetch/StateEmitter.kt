/*
 * After a successful Result, schedules a TaskRunnable on the dialog's root view 200 ms later;
 * failures and null are ignored.
 */
package app.share.fetch

import com.soltarex.share.CampusShareDialog
import kotlinx.coroutines.flow.FlowCollector
import app.dispatch3.TaskRunnable

class StateEmitter(private val dialog: CampusShareDialog) : FlowCollector<Result<Any?>?> {
    override suspend fun emit(value: Result<Any?>?) {
        if (value != null && value.isSuccess) {
            // Without a binding nothing is posted.
            val root = dialog.binding?.root ?: return
            val task = TaskRunnable(dialog, 17)
            root.postDelayed(task, 200L)
        }
    }
}
