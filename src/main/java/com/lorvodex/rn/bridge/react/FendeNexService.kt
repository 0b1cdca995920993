/*
 * Retrofit calls for RN requests, one per HTTP verb. Each takes the full target URL at call time
 * through @Url and returns an Observable of the raw Response, so the caller reads status and body
 * itself.
 */
package com.lorvodex.rn.bridge.react

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Url

/** The app's API as an RN page calls it through ReactJSBridge's sendClientRequest. */
interface FendeNexService {
    /**
     * The params become query string parameters.
     */
    @GET
    fun getCall(@Url url: String, @QueryMap params: Map<String, String>): Observable<Response<ResponseBody>>

    /**
     * The params go into a form-encoded request body.
     */
    @FormUrlEncoded
    @PUT
    fun putCall(@Url url: String, @FieldMap params: Map<String, String>): Observable<Response<ResponseBody>>

    @FormUrlEncoded
    @POST
    fun postCall(@Url url: String, @FieldMap params: Map<String, String>): Observable<Response<ResponseBody>>

    @DELETE
    fun deleteCall(@Url url: String, @QueryMap params: Map<String, String>): Observable<Response<ResponseBody>>
}
