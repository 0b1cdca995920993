/*
 * Requests a share short link for sourceId from the view model's repository and publishes a
 * non-empty result to shareLinkFlow. An upstream failure shows a toast instead of being thrown to
 * the caller.
 */
package app.share.fetch

import com.soltarex.share.CampusShareViewModel
import com.soltarex.share.repo.FeedShareUrlCoroutine
import com.soltarex.utils.view.TopToast
import com.lorvodex.utils.XYUtilsCenter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class FeedShareUrlFetcher(private val viewModel: CampusShareViewModel, private val sourceId: String) {
    suspend fun fetch() {
        var repository = viewModel.repository
        var flow = flow { FeedShareUrlCoroutine(repository, 1, sourceId).collect(this) }.catch {
            // This handler catches only upstream errors; an error thrown inside the collect block
            // below still reaches the caller of fetch.
            TopToast.show(XYUtilsCenter.getApplication(), "获取分享链接失败", 0L, 12)
        }
        flow.collect { result ->
            val flag = result?.shortUrl?.length?.let { it > 0 } == true
            // A null result, a null shortUrl or an empty string leaves shareLinkFlow unchanged.
            if (flag) {
                viewModel.shareLinkFlow.value = result?.shortUrl
            }
        }
    }
}
