package com.soltarex.account.api

import com.soltarex.api_network.BaseResponse
import com.soltarex.common.account.data.UserInfo

import retrofit2.http.GET
import retrofit2.http.Header

/**
 * 用户信息相关 API
 */
interface UserInfoApi {

    /**
     * 获取用户信息
     */
    @GET("/api/user_info")
    suspend fun getUserInfo(): BaseResponse<UserInfo>
    
    /**
     * 获取用户信息 (sid passed in the X-Auth-Token header)
     */
    @GET("/api/user_info")
    suspend fun getUserInfoForceSid(@Header("X-Auth-Token") sid: String): BaseResponse<UserInfo>

}
