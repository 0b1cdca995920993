/*
 * Retrofit GET endpoint that fetches system configuration, sending the API level, local config
 * hash, CPU name and GPU renderer as query parameters, wrapped in BaseResponse.
 */
package com.soltarex.base.config

import com.soltarex.api_network.BaseResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface ConfigService {
    /**
     * 获取系统配置
     */
    @GET("/api/sns/v2/system_service/config")
    suspend fun getSystemConfigs(
        @Query("api_level") apiLevel: String,   // 要请求的系统 api 版本
        @Query("config_hash") configHash: String, // 本地系统 config hash
        @Query("cpu_name") cpuName: String,
        @Query("gpu_renderer") gpuRenderer: String
    ): BaseResponse<SystemConfig>
}
