/*
 * Declares the Retrofit suspend endpoints for the feed, each result wrapped in BaseResponse. They
 * cover a post list by school, category and cursor, a notice count per scene, the daily feed for a
 * date, and the daily post config.
 */
package com.soltarex.feed.api

import com.soltarex.api_network.BaseResponse
import com.soltarex.entitys.daily.DailyPostConfigModel
import com.soltarex.entitys.daily.feed.DailyFeedListModel
import com.soltarex.feed.model.FeedModel
import com.soltarex.feed.model.NotificationModel
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface  FeedApi {
    @GET("/api/post/feed/list")
    suspend fun getFeedList(
        @Query("school_id") schoolId: String,
        @Query("category") category: Int,
        @Query("cursor") cursor: String,
    )
            : BaseResponse<FeedModel>

    @GET("/interaction/v1/notice/count")
    suspend fun getFeedNotification(@Query("scene") scene: Int): BaseResponse<NotificationModel>

    /**
     * Although this is a POST, it sends the date only as a query parameter, with no request body.
     */
    @POST("/api/post/daily/feed/list")
    suspend fun getDailyFeedList(@Query("date") date: String): BaseResponse<DailyFeedListModel>

    @GET("/api/post/daily/config")
    suspend fun getDailyFeedConfig(): BaseResponse<DailyPostConfigModel>
}
