/*
 * Declares two Retrofit suspend calls keyed by the target user's id. One fetches that user's
 * about-me card list, and the other asks whether commenting is allowed.
 */
package com.soltarex.feed.api

import com.soltarex.api_network.BaseResponse
import com.soltarex.feed.model.AboutMeList
import com.soltarex.feed.model.CheckCanCommentModel
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MessageBoardApi {
    @GET("/api/about/me/list")
    suspend fun getCardList(
        @Query("target_user_id") targetUserId: String
    ): BaseResponse<AboutMeList>

    /**
     * This is a POST that carries only a query parameter and no body.
     */
    @POST("/api/check/can/comment")
    suspend fun checkCanComment(
        @Query("target_user_id") targetUserId: String
    ): BaseResponse<CheckCanCommentModel>
}
