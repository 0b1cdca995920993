/*
 * Fetches a share URL for targetId and forwards each result to ShareUrlEmitter, which stores
 * non-empty short URLs.
 */
package app.share.fetch

import com.soltarex.share.CampusShareViewModel
import com.soltarex.share.repo.CommonShareUrlCoroutine
import com.soltarex.utils.view.TopToast
import com.lorvodex.utils.XYUtilsCenter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

suspend fun CampusShareViewModel.getCommonShareUrl(targetId: String) {
    val request = CommonShareUrlCoroutine(repository, targetId)
    val shareUrlFlow = flow { request.collect(this) }
        .catch {
            TopToast.show(XYUtilsCenter.getApplication(), "获取分享链接失败", 0L, 12)
        }
    shareUrlFlow.collect(ShareUrlEmitter(this@getCommonShareUrl))
}
