/*
 * Retrofit suspend endpoints: a GET searching schools by keyword, size, coordinates and sign, and
 * a POST updating profile info.
 */
package com.soltarex.account.api

import com.soltarex.account.data.RecommendScrollData
import com.soltarex.api_network.BaseResponse

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Onboarding 页面相关 API
 */
interface OnboardingApi {

    @GET("/api/school/query")
    suspend fun getRecommendScroll(
        @Query("keyword") keyword: String,
        @Query("size") size: Int,
        @Query("longitude") longitude: Double,
        @Query("latitude") latitude: Double,
        @Query("sign") sign: String
    ): BaseResponse<RecommendScrollData>

    /**
     * type and payload travel as URL query values on a body-less POST, which Retrofit encodes.
     */
    @POST("/api/profile/update_info")
    suspend fun updateSchoolInfo(
        @Query("type") type: String,
        @Query("payload") payload: String,
    ): BaseResponse<Any?>
}
