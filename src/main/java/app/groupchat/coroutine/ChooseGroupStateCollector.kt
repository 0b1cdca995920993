/*
 * Maps each group-list state onto the choose-group dialog's views. Success shows the list and
 * replaces the adapter's items wholesale. Error hides the loading indicator and shows the message
 * as a toast. Idle shows the list area and hides the add button and empty view. Loading only calls
 * hideLoading.
 */
package app.groupchat.coroutine

import android.view.View
import com.soltarex.chat.groupchat.view.ChooseGroupDialogFragment
import com.soltarex.chat.groupchat.viewmodel.GroupListState
import kotlinx.coroutines.flow.FlowCollector
import widgets.toast.ToastDispatcher

class ChooseGroupStateCollector(private val vb: ChooseGroupDialogFragment) :
    FlowCollector<GroupListState> {
    override suspend fun emit(value: GroupListState) {
        when (value) {
            is GroupListState.Loading -> {
                vb.hideLoading()
            }

            is GroupListState.Success -> {
                vb.binding.groupListLayout.visibility = View.VISIBLE
                vb.binding.emptyView.visibility = View.GONE
                vb.adapter.items.apply {
                    clear()
                    addAll(value.groups)
                }
                // A full refresh is used because the items were cleared and refilled in place,
                // which leaves no per-item change positions to report.
                vb.adapter.notifyDataSetChanged()
            }

            is GroupListState.Error -> {
                vb.hideLoading()
                ToastDispatcher.showMessage(value.message)
            }

            is GroupListState.Idle -> {
                vb.binding.groupListLayout.visibility = View.VISIBLE
                vb.binding.addButton.visibility = View.GONE
                vb.binding.emptyView.visibility = View.GONE
            }
        }
    }
}
