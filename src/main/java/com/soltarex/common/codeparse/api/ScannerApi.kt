/*
 * Retrofit service that looks up share details for a short URL, sending the short URL and a token
 * as query parameters.
 */
package com.soltarex.common.codeparse.api

import com.soltarex.api_network.BaseResponse
import com.soltarex.entitys.share.ShareInfoModel
import retrofit2.http.GET
import retrofit2.http.Query

interface ScannerApi {
    @GET("/share/v1/share_info")
    suspend fun getShareInfo(@Query("shortUrl") shortUrl: String, @Query("token") token: String): BaseResponse<ShareInfoModel>
}
