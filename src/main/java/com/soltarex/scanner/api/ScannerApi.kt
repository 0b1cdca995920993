/*
 * Declares a Retrofit call that fetches share details for a short URL.
 */
package com.soltarex.scanner.api

import com.soltarex.api_network.BaseResponse
import com.soltarex.entitys.share.ShareInfoModel
import retrofit2.http.GET
import retrofit2.http.Query

interface ScannerApi {
    /**
     * A suspend call, so it must run in a coroutine; shortUrl is sent as a query parameter.
     */
    @GET("/share/v1/share_info")
    suspend fun getShareInfo(@Query("shortUrl") shortUrl: String): BaseResponse<ShareInfoModel>
}
