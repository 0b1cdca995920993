/*
 * Retrofit endpoints for uploading. getUploadToken asks for temporary upload permits for a
 * business, scene and file count. getFileUrl turns an uploaded file id into a CDN url wrapped in
 * BaseResponse.
 */
package com.soltarex.base.uploader

import com.soltarex.api_network.BaseResponse
import com.lorvodex.uploader.api.FileTypeDef
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UploadService {

    /**
     * The body comes back unparsed as ResponseBody, so callers must decode the permit JSON
     * themselves.
     */
    @GET("/api/media/upload/permit")
    fun getUploadToken(
        @Query("bid") bid: Int,
        @Query("biz_name") bizName: String,
        @FileTypeDef @Query("scene") scene: String,
        @Query("file_count") fileCount: Int,
        @Query("version") version: Int,
    ): Observable<ResponseBody>

    @POST("/api/im/file/cdn")
    fun getFileUrl(
        @Query("bizCode") bizCode: Int,
        @Query("fileId") fileId: String,
        @Query("scene") scene: String,
        @Query("sourceType") sourceType: Int,
    ): Observable<BaseResponse<UploadResultModel>>
}
