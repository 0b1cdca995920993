package com.lorvodex.rn.bridge.prerequest

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Url

/** The data an RN page will ask for, fetched early by prerequest.PreRequestManager (its one caller). */
interface RnResourceService {

    @GET
    fun getResponseFromRn(@Url url: String, @HeaderMap headers: Map<String, String>): Observable<Response<ResponseBody>>
}
