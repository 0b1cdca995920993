/*
 * Runs a delete request for postId through the repository and collects its Result values into
 * deletePostResultFlow.
 */
package app.share.fetch

import com.soltarex.share.CampusShareViewModel
import app.share2.DeleteFeedCoroutine
import kotlinx.coroutines.flow.flow

suspend fun CampusShareViewModel.deletePost(postId: String) {
    val request = DeleteFeedCoroutine(repository, postId)
    val resultFlow = flow(request)
    resultFlow.collect(DeletePostEmitter(this@deletePost))
}
