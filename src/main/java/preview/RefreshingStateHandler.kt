package preview

import androidx.lifecycle.Observer
import com.soltarex.chat.messagepage.view.MessageListFragment

/**
 * The message list's refreshing state (the view model's refreshingState) shown on its page view:
 * the pull-to-refresh spinner runs while a refresh is under way and stops when it ends.
 */
class RefreshingStateHandler(val fragment: MessageListFragment, val id: Int) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        fragment.messagePageView.setRefreshing(value)
    }
}
