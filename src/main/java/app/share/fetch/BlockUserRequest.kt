/*
 * Runs a block-user request through the repository and collects its results into blockResultFlow
 * via BlockUserEmitter.
 */
package app.share.fetch

import com.soltarex.share.CampusShareViewModel
import app.share2.BlockUserCoroutine
import kotlinx.coroutines.flow.flow

suspend fun CampusShareViewModel.blockUser(userId: String) {
    val request = BlockUserCoroutine(repository, userId)
    val resultFlow = flow(request)
    resultFlow.collect(BlockUserEmitter(this@blockUser))
}
