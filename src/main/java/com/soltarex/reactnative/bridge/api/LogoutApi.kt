package com.soltarex.reactnative.bridge.api

import com.soltarex.api_network.BaseResponse
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 登出请求定义
 */
interface LogoutApi {

    // 登出
    @POST("/account/v1/logout")
    suspend fun logout(@Query("sid") sid: String): BaseResponse<Any>

    // 注销
    @POST("/account/v1/unregister")
    suspend fun unRegister(@Query("sid") sid: String, @Query("userId") userId: String): BaseResponse<Any>
}
