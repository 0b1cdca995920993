/*
 * Declares the Retrofit endpoints for creating and editing posts and for searching points of
 * interest near a location within a school campus; each call is a suspend function whose result
 * arrives wrapped in a BaseResponse.
 */
package com.soltarex.post.api

import com.soltarex.api_network.BaseResponse
import com.soltarex.entitys.PoiSearchData
import com.soltarex.entitys.post.EditPostRequest
import com.soltarex.entitys.post.SendPostRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import unnamed.PostOutResponse

interface PostApi {
    @POST("/api/post/create")
    suspend fun sendPost(
        @Body request: SendPostRequest
    ): BaseResponse<PostOutResponse>

    @POST("/api/post/edit")
    suspend fun editPost(
        @Body request: EditPostRequest
    ): BaseResponse<PostOutResponse>

    /**
     * Paged search: pageNo and pageSize select the page, and all eight values are sent as query
     * parameters.
     */
    @GET("/api/school/poi/search")
    suspend fun searchPoiLocation(
        @Query("school_id") schoolId: String,
        @Query("campus_id") campusId: String,
        @Query("longitude") longitude: Double,
        @Query("latitude") latitude: Double,
        @Query("keyword") keyword: String,
        @Query("is_dragged") isDragged: Boolean,
        @Query("page_no") pageNo: Int,
        @Query("page_size") pageSize: Int
    ): BaseResponse<PoiSearchData>
}
