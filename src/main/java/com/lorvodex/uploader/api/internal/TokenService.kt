/*
 * Declares the HTTP calls the uploader makes for permits, file names, quick-upload checks and
 * mixed-cloud upload info, and TokenHelperV1.requestTokenExp is the caller of getSecurityToken.
 * Calls declared as returning String leave parsing to the caller, while quickUpload and both
 * file-name calls are declared with typed results.
 */
package com.lorvodex.uploader.api.internal

import com.lorvodex.uploader.api.FileTypeDef
import com.lorvodex.uploader.api.QuickUpload
import okhttp3.xhs.RequestTag
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * Retrofit endpoints for upload file names, permits, quick-upload checks and cloud upload info.
 * Every call returns an RxJava Observable.
 */
interface TokenService {

    @GET("/api/sns/v1/system_service/qcloud_filename")
    fun getQCloudUploadFileName(@Query("type") type: String,
                                @Query("num") num: Int
    ): Observable<List<String>>

    /**
     * The permit, capa permit and no-login permit calls take the same parameters. They differ only
     * in path and in the default file_count, which is 1 for the no-login call and 0 for the other
     * two.
     */
    @GET("/api/media/v1/upload/permit")
    fun getTokenPermit(
        @Query("bid") business: Int = 0,
        @Query("biz_name") bizName: String = "",
        @Query("scene")@FileTypeDef scene: String,
        @Query("file_count") fileCount: Int = 0,
        @Query("version") version: Int = 0,
    ): Observable<String>

    @GET("/api/media/v1/upload/capa/permit")
    fun getTokenPermitForCapa(
        @Query("bid") business: Int = 0,
        @Query("biz_name") bizName: String = "",
        @Query("scene")@FileTypeDef scene: String,
        @Query("file_count") fileCount: Int = 0,
        @Query("version") version: Int = 0,

    ): Observable<String>

    @GET("/api/media/v1/upload/permit_no_login")
    fun getTokenPermitIgnoreLogin(
        @Query("bid") business: Int = 0,
        @Query("biz_name") bizName: String = "",
        @Query("scene")@FileTypeDef scene: String,
        @Query("file_count") fileCount: Int = 1,
        @Query("version") version: Int = 0,
    ): Observable<String>

    /**
     * Uses bizName as the query name, unlike biz_name in the permit calls.
     */
    @GET("/api/media/v1/upload/quick_upload_check")
    fun quickUpload(
        @Query("bid") business: Int = 0,
        @Query("bizName") bizName: String = "",
        @Query("scene")@FileTypeDef scene: String,
        @Query("dedupIdentifier") dedupIdentifier: String,
        @Query("dedupAlgorithm") dedupAlgorithm: String = "md5",
    ): Observable<QuickUpload>

    /**
     * Hits the same endpoint as quickUpload but returns the raw body. Retrofit leaves out query
     * parameters whose value is null, and the tag is attached to the outgoing OkHttp request.
     */
    @GET("/api/media/v1/upload/quick_upload_check")
    fun quickUploadStr(
        @Query("bid") business: Int = 0,
        @Query("bizName") bizName: String = "",
        @Query("scene")@FileTypeDef scene: String,
        @Query("dedupIdentifier") dedupIdentifier: String?,
        @Query("dedupAlgorithm") dedupAlgorithm: String? = "md5",
        @Query("dedupChecksum") dedupChecksum: String? = "",
        @Tag tag: RequestTag? = null,
    ): Observable<String>

    /**
     * The MD5 values are sent as one md5s string.
     */
    @GET("/api/sns/v2/system_service/qcloud_filename")
    fun getQCloudUploadFileNameV2(
        @Query("md5s") md5List: String,
        @Query("type") type: String,
        @Query("num") num: Int,
    ): Observable<List<CheckVideoFileResult>>


    /**
     * Boolean values are sent as "true" or "false".
     */
    @GET("/api/sns/v2/system_service/mix_cloud_upload_info")
    fun getSecurityToken(@Query("operator") operator: String,
                         @Query("type") type: String,
                         @Query("business") business: Int = 0,
                         @Query("env") env: Int = 0,
                         @Query("cross_upload") mixed: Boolean = false,
                         @Query("dynamic") dynamic: Boolean = false,
                         @Query("version") version: Int = 1): Observable<String>
}
