package com.soltarex.feed.poi.api

import com.soltarex.api_network.BaseResponse
import com.soltarex.feed.model.FeedModel
import com.soltarex.feed.poi.model.PoiModels
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * POI API 服务
 */
interface PoiApiService {

    /**
     * 获取 POI 详情信息（基本信息 + AI总结）
     */
    @GET("/poi/detail")
    suspend fun getPoiDetail(
        @Query("poi_id") poiId: String,
        @Query("location") location: String?
    ): BaseResponse<PoiModels>

    /**
     * 获取 POI 笔记列表
     */
    @GET("/poi/post/list")
    suspend fun getPoiFeedList(
        @Query("poi_id") poiId: String,
        @Query("cursor") cursor: String,
        @Query("page_size") pageSize: Int
    ): BaseResponse<FeedModel>
}
