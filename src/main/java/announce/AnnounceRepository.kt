/*
 * Fetches announcements in pages of STEP (10) items starting at a cursor, using a Retrofit client
 * looked up by key, and returns an empty AnnounceResponse when requestResponse yields null.
 */
package announce

import com.soltarex.api_network.BaseRepository
import com.soltarex.chat.announce.AnnounceApi
import com.soltarex.chat.announce.AnnounceResponse
import retrofit2.RetrofitHolder.RetrofitClients

class AnnounceRepository: BaseRepository() {
    val announceApi: AnnounceApi = RetrofitClients.getClientOrThrow("common").create(AnnounceApi::class.java)

    suspend fun getAnnounceList(cursor: String): AnnounceResponse {
        return requestResponse{ announceApi.getAnnounceList(cursor, STEP) } ?: AnnounceResponse()
    }

    companion object {
        const val STEP = 10
    }
}
