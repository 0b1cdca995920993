package app.share.fetch

import com.soltarex.share.CampusShareViewModel
import com.soltarex.share.repo.ShareUrlResult
import kotlinx.coroutines.flow.FlowCollector

class ShareUrlEmitter(private val model: CampusShareViewModel) : FlowCollector<ShareUrlResult?> {
    override suspend fun emit(value: ShareUrlResult?) {
        // A null result, or a null or empty shortUrl, writes nothing, so shareLinkFlow keeps
        // its previous link.
        val hasShortUrl: Boolean
        if (value != null) {
            val shortUrl = value.shortUrl
            if (shortUrl != null && shortUrl.length > 0) {
                hasShortUrl = true
            } else {
                hasShortUrl = false
            }
        } else {
            hasShortUrl = false
        }
        // For example, a shortUrl of "" leaves shareLinkFlow unchanged.
        if (hasShortUrl) {
            model.shareLinkFlow.value = value?.shortUrl
        }
    }
}
