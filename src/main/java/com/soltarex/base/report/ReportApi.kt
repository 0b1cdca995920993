package com.soltarex.base.report

import com.soltarex.api_network.BaseResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 上报接口
 */
interface ReportApi {

    /**
     * 帖子阅读
     */
    @POST("/api/report/post/reads")
    suspend fun reportPostRead(@Body body: Map<String, @JvmSuppressWildcards Any>): BaseResponse<Any>
}
