/*
 * Retrofit interface that posts a form-encoded launch report with the sharing user's id and a
 * source, and returns it as an RxJava Observable.
 */
package com.soltarex.map.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import io.reactivex.Observable

interface LaunchReportApi {

    @POST("/api/launch/report")
    @FormUrlEncoded
    fun reportLaunch(

        @Field("share_user_id") shareUserId: String,
        @Field("source") source: String
    ): Observable<Any>
}
