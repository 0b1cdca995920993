package app.share.fetch

import com.soltarex.share.CampusShareViewModel
import app.share2.`拉黑用户`
import kotlinx.coroutines.flow.flow

/**
 * Suspends until the block request flow completes or is cancelled.
 */
suspend fun CampusShareViewModel.blockUser(userId: String) {
    val resultFlow = flow { `拉黑用户`(repository, userId) }
    resultFlow.collect(BlockUserEmitter(this@blockUser))
}
