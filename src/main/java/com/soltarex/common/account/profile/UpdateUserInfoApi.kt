/*
 * Retrofit service, called from coroutines, that fetches a UserInfo with no request arguments and
 * posts a profile change whose type and payload travel as query parameters.
 */
package com.soltarex.common.account.profile

import com.soltarex.api_network.BaseResponse
import com.soltarex.common.account.data.UserInfo
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UpdateUserInfoApi {

    @GET("/api/user_info")
    suspend fun getUserInfo(): BaseResponse<UserInfo>

    @POST("/api/profile/update_info")
    suspend fun updateSchoolInfo(
        @Query("type") type: String,
        @Query("payload") payload: String
    ): BaseResponse<Any>
}
