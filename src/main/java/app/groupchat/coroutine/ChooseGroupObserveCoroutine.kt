/*
 * Wires the choose-group dialog to its view model. The group list state drives the list views, and
 * the jump data drives selection and the add button.
 */
package app.groupchat.coroutine

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.soltarex.chat.groupchat.view.ChooseGroupDialogFragment
import kotlinx.coroutines.launch

suspend fun ChooseGroupObserveCoroutine(vb: ChooseGroupDialogFragment) {
    // Both collectors run in parallel only while the fragment is at least STARTED. They are
    // cancelled when it stops and relaunched when it starts again.
    vb.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
            vb.viewModel.groupList.collect(ChooseGroupStateCollector(vb))
        }
        launch {
            vb.viewModel.jumpData.collect(ChooseGroupAddedCollector(vb))
        }
    }
}
