package com.soltarex.chat.announce

import com.soltarex.api_network.BaseResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface AnnounceApi {

    @GET("/interaction/v1/announce/list")
    suspend fun getAnnounceList(
        @Query("cursor") cursor: String,
        @Query("count") count: Int,
    ): BaseResponse<AnnounceResponse>
}
