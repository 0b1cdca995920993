/*
 * Retrofit suspend POSTs that send sid, plus userId for unregister, as URL query parameters with
 * no body.
 */
package com.soltarex.account.api

import com.soltarex.api_network.BaseResponse

import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 登出与注销相关 API
 */
interface LogoutApi {

    @POST("/account/v1/logout")
    suspend fun logout(@Query("sid") sid: String): BaseResponse<Any?>


    @POST("/account/v1/unregister")
    suspend fun unRegister(@Query("sid") sid: String, @Query("userId") userId: String): BaseResponse<Any?>
}
