package app.share.fetch

import com.soltarex.share.CampusShareViewModel
import app.share2.`删除伴聊`
import kotlinx.coroutines.flow.flow

/**
 * Suspends until the delete request flow completes or is cancelled.
 */
suspend fun CampusShareViewModel.deletePost(postId: String) {
    val resultFlow = flow { `删除伴聊`(repository, postId) }
    resultFlow.collect(DeletePostEmitter(this@deletePost))
}
