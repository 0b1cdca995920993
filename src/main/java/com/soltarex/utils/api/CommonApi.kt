/*
 * A Retrofit service declaring two suspend GET calls, each wrapping its parsed body in
 * BaseResponse.
 */
package com.soltarex.utils.api

import com.soltarex.api_network.BaseResponse
import com.soltarex.utils.config.CampusConfigModel
import com.soltarex.utils.verification.VerificationUser
import retrofit2.http.GET
import retrofit2.http.Query

interface CommonApi {
    /**
     * 获取验证信息
     */
    @GET("/api/verification/info")
    suspend fun getAuthInfo(@Query("user_id") sid: String): BaseResponse<VerificationUser>

    /**
     * Fetches the settings bundle for the given sid.
     */
    @GET("/settings/v1")
    suspend fun getSystemConfigs(@Query("sid") sid: String): BaseResponse<CampusConfigModel>
}
