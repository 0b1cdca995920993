/*
 * Retrofit service for the common backend's suspend calls: system settings, requested by a version
 * sent as "sid", and one user's verification info.
 */
package com.soltarex.common.config.api

import com.soltarex.api_network.BaseResponse
import com.soltarex.common.config.CampusConfigModel
import com.soltarex.utils.verification.VerificationUser
import retrofit2.http.GET
import retrofit2.http.Query

interface CommonApi
{
	@GET("/settings/v1")
	suspend fun getSystemConfigs(
		@Query("sid") version: String
	): BaseResponse<CampusConfigModel>

	@GET("/api/verification/info")
	suspend fun getAuthInfo(@Query("user_id") userId: String): BaseResponse<VerificationUser>
}
