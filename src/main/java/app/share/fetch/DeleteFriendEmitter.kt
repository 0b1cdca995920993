/*
 * Handles each delete-friend outcome for the share dialog: null is ignored, and a true or false
 * value ends by dismissing it.
 */
package app.share.fetch

import com.soltarex.share.CampusShareDialog
import com.soltarex.utils.view.TopToast
import deeplink.router.DeepLinkNavigator
import kotlinx.coroutines.flow.FlowCollector
import java.util.ServiceLoader

class DeleteFriendEmitter(private val dialog: CampusShareDialog) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        if (value != null) {
            val booleanValue = value
            if (booleanValue) {
                // Ask the profile page to refresh
                val loader = ServiceLoader.load(DeepLinkNavigator::class.java)
                // Null when no navigator provider is registered; the safe call then skips the
                // refresh, yet the success toast still appears.
                val navigator = loader.firstOrNull()
                navigator?.openLinkFrom("profileRefreshEvent", "")
                TopToast.show(dialog.activity, "已删除好友", 0L, 12)
            }
            dialog.dismiss()
        }
    }
}
