package app.share.fetch

import app.share2.GetGroupCodeCoroutine
import com.soltarex.share.CampusShareViewModel
import com.soltarex.utils.view.TopToast
import com.lorvodex.utils.XYUtilsCenter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GroupCodeFetcher(private val viewModel: CampusShareViewModel, private val sourceId: String) {
    suspend fun fetch() {
        var repository = viewModel.repository
        // Upstream errors only show a toast; the flow then completes normally, so fetch returns
        // without throwing and publishes nothing.
        var flow = flow(GetGroupCodeCoroutine(repository, sourceId)).catch {
            TopToast.show(XYUtilsCenter.getApplication(), "获取群口令失败", 0L, 12)
        }
        flow.collect { result ->
            val flag = result?.groupCode?.code?.length?.let { it > 0 } == true
            // Checks the code's length, but publishes the whole groupCode object to groupCodeFlow.
            // A missing or empty code publishes nothing.
            if (flag) {
                viewModel.groupCodeFlow.value = result?.groupCode
            }
        }
    }
}
