/*
 * Retrofit interface for the push backend. Every call returns an RxJava Observable of
 * CommonResultBean, so no request is sent until it is subscribed. The calls clear the badge,
 * register a device with its tokens, revoke a device registration and post delivery feedback.
 */
package com.lorvodex.batman.net

import com.lorvodex.batman.bean.CommonResultBean
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.Observable

interface PushServices {
    @POST("/api/push/badge/clear")
    fun cleanBadge(): Observable<CommonResultBean>

    @FormUrlEncoded
    @POST("/api/sns/v2/device/register")
    fun registerDeviceForPushV2(
        @Field("project_id") projectId: String,
        @Field("user_id") userId: String,
        @Field("device_id") deviceId: String,
        @Field("device_type") deviceType: String,
        @Field("device_plat_type") devicePlatType: String,
        @Field("device_info") deviceInfo: String,
        @Field("build") build: String,
        @Field("tokens") tokens: JSONArray,
        @Field("timestamp") timestamp: Long
    ): Observable<CommonResultBean>

    /**
     * All arguments travel as query parameters of the DELETE request rather than in a body.
     */
    @DELETE("/api/sns/v1/device/revoke")
    fun unregisterDeviceForPush(
        @Query("project_id") projectId: String,
        @Query("user_id") userId: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long
    ): Observable<CommonResultBean>

    /**
     * 反馈回执
     */
    @FormUrlEncoded
    @POST("/api/sns/v1/feedback/client")
    fun pushFeedBack(
        @Field("event_id") event_id: String,
        @Field("user_id") user_id: String,
        @Field("project_id") project_id: String,
        @Field("device_id") device_id: String,
        @Field("call_back_type") call_back_type: Long,
        @Field("call_back_at") call_back_at: Long,
        @Field("device_callback_id") client_callback_id: String,
        @Field("token") token: String,
        @Field("token_type") token_type: Int,
        @Field("result") result: Boolean?,
        @Field("failed_reason") failed_reason: String,
        @Field("call_back_response") call_back_response: String,
        @Field("extra") extra: JSONObject?
    ): Observable<CommonResultBean>
}
