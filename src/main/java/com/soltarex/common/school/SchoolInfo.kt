/*
 * Retrofit service for school data; each suspend call returns a BaseResponse wrapping one school,
 * a recommendation feed or a batch of schools.
 */
package com.soltarex.common.school

import com.soltarex.api_network.BaseResponse
import com.soltarex.entitys.RecommendSchoolListModel
import com.soltarex.entitys.SchoolModel
import com.soltarex.entitys.map.BatchSchoolInfoList
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SchoolInfo
{
	@GET("/api/school/info")
	suspend fun getSchoolInfo(
		@Query("school_id") schoolId: String,
		@Query("timestamps") timestamps: String,
	): BaseResponse<SchoolModel>

	// Hits the same endpoint as getSchoolInfo but without the timestamps parameter;
	// SchoolInfoViewModel calls this one.
	@GET("/api/school/info")
	suspend fun querySchoolInfo(
		@Query("school_id") schoolId: String,
	): BaseResponse<SchoolModel>

	@GET("/api/school/recommend/feed")
	suspend fun getRecommendSchoolInfo(
		@Query("school_id") schoolId: String
	): BaseResponse<RecommendSchoolListModel>

	// Form-encoded POST; Retrofit sends one school_ids field per list element, so two ids give two
	// school_ids pairs.
	@FormUrlEncoded
	@POST("/api/school/batch/info")
	suspend fun queryBatchSchoolsInfo(@Field("school_ids") schoolIds: List<String>): BaseResponse<BatchSchoolInfoList>

}
