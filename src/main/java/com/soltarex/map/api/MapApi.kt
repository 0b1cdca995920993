/*
 * Declares the Retrofit endpoints used by the map: fetching the map feed and POI lists, pet
 * configuration, unread and notification counts, map bullets and nearby distinct schools, and
 * sending pet chat messages and read reports. Each function suspends until the HTTP response
 * arrives and wraps the payload in BaseResponse. @Query values are appended to the URL, while
 * @Field values go into a form body.
 */
package com.soltarex.map.api

import app.mapdata.NoticeCountModel
import app.mapdata.PetConfig
import app.mapdata.PoiModelList
import app.mapdata.UnreadFeedNotificationModel

import com.soltarex.api_network.BaseResponse
import com.soltarex.entitys.AnnounceModel
import com.soltarex.entitys.BulletAboutMeModel
import com.soltarex.entitys.PoiOnMapList
import com.soltarex.entitys.map.DistinctModel

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MapApi {

    @GET("/api/map/adapt/list/v2")
    suspend fun getMapAdaptFeed(
        @Query("school_id") schoolId: String,
        @Query("campus_id") campusId: String,
        @Query("last_exit_time") lastExitTime: Long,
        @Query("cold_start_time") coldStartTime: Int,
        @Query("user_real_location") userRealLocation: String,
        @Query("inject_post_ids") injectPostIds: String
    ): BaseResponse<PoiOnMapList>

    /**
     * The visible viewport is sent as two corner locations plus a center, each as a string,
     * together with the current zoom level.
     */
    @GET("/api/map/feed/list/v3")
    suspend fun mapFeedPostListV2(
        @Query("top_left_location") topLeftLocation: String,
        @Query("bottom_right_location") bottomRightLocation: String,
        @Query("center_location") centerLocation: String,
        @Query("zoom_level") zoomLevel: Float
    ): BaseResponse<PoiModelList>

    @GET("/api/pet/config")
    suspend fun getPetConfig(
        @Query("school_id") schoolId: String,
        @Query("campus_id") campusId: String
    ): BaseResponse<PetConfig>

    @FormUrlEncoded
    @POST("/api/pet/chat")
    suspend fun postPetChat(
        @Field("receiver_id") receiverId: String,
        @Field("message") message: String
    ): BaseResponse<Any>

    @GET("/api/post/feed/unread")
    suspend fun getUnreadFeedCount(
        @Query("school_id") schoolId: String,
        @Query("timestamp") timestamp: Long
    ): BaseResponse<UnreadFeedNotificationModel>

    @GET("/interaction/v1/announce/count")
    suspend fun getMsgNotification(
        @Query("scene") scene: Int
    ): BaseResponse<AnnounceModel>

    @GET("/interaction/v1/notice/count")
    suspend fun getFeedNotification(
        @Query("scene") scene: Int
    ): BaseResponse<NoticeCountModel>

    @POST("/api/report/post/reads")
    suspend fun postMapFeedRead(
        @Body requestBody: Map<String, @JvmSuppressWildcards Any?>
    ): BaseResponse<Any>

    /**
     * This query key is camelCase schoolId, unlike the school_id key used by the other endpoints.
     */
    @GET("/api/map/bullet")
    suspend fun getMapBullet(
        @Query("schoolId") schoolId: String
    ): BaseResponse<BulletAboutMeModel>

    @GET("/api/school/query/distinct")
    suspend fun getSchoolQueryDistinct(
        @Query("size") size: Int,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): BaseResponse<DistinctModel>
}
