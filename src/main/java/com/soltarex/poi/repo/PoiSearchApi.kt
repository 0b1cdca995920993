/*
 * Declares the Retrofit endpoint for campus POI searches: a suspending GET that sends every
 * argument as a query parameter and parses the body into a `BaseResponse` wrapping
 * `PoiSearchData`.
 */
package com.soltarex.poi.repo

import com.soltarex.api_network.BaseResponse
import com.soltarex.entitys.PoiSearchData

import retrofit2.http.GET
import retrofit2.http.Query

interface  PoiSearchApi {

    /**
     * The leading slash makes Retrofit resolve this path against the base URL's host root.
     */
    @GET("/api/school/poi/search")
    suspend fun searchPoiLocation(@Query("school_id") school_id: String,
                                  @Query("campus_id") campus_id: String,
                                  @Query("longitude") longitude: Double,
                                  @Query("latitude") latitude: Double,
                                  @Query("keyword") keyword: String,
                                  @Query("is_dragged") is_dragged: Boolean,
                                  @Query("page_no") pageNo: Int,
                                  @Query("page_size") page_size: Int,
                                  @Query("is_expand") is_expand: Boolean
    ): BaseResponse<PoiSearchData>
}
