package data

import com.soltarex.api_network.BaseRepository
import com.soltarex.entitys.share.ShareInfoModel
import com.soltarex.scanner.api.ScannerApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.RetrofitHolder

/**
 * The QR scanner's lookup: a scanned short link is asked of the share API, which answers the page
 * it stands for (its deeplink). A refused lookup ends the flow with the server's message.
 */
class ScanRepository : BaseRepository() {
    private val api: ScannerApi by lazy {
        RetrofitHolder.RetrofitClients.getClientOrThrow("common").create(ScannerApi::class.java)
    }

    fun queryScanResult(shortUrl: String): Flow<ShareInfoModel?> = flow {
        emit(requestResponse { api.getShareInfo(shortUrl) })
    }
}
