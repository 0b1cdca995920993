/*
 * Passes the content of each non-null group code model to the dialog's shareLinkToPlatform; null
 * values are dropped.
 */
package app.share.fetch

import com.soltarex.share.CampusShareDialog
import com.soltarex.share.repo.GroupCodeModel
import kotlinx.coroutines.flow.FlowCollector

class GroupCodeEmitter(private val dialog: CampusShareDialog) :
    FlowCollector<GroupCodeModel?> {
    override suspend fun emit(value: GroupCodeModel?) {
        if (value != null) {
            val content = value.content
            dialog.shareLinkToPlatform(content)
        }
    }
}
