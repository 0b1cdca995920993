/*
 * Retrofit suspend endpoints that post JSON bodies and wrap replies in BaseResponse. The code
 * request carries phone and zone, and the login request adds the code and returns userId, sid and
 * a new-user flag.
 */
package com.soltarex.account.api

import com.soltarex.account.data.LoginWithSnsRequest
import com.soltarex.account.data.LoginWithSnsResponse
import com.soltarex.account.data.PhoneCodeSendRequest
import com.soltarex.api_network.BaseResponse

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 登录相关 API
 */
interface LoginApi {

    @POST("/account/v1/login")
    suspend fun loginWithSms(@Body request: LoginWithSnsRequest): BaseResponse<LoginWithSnsResponse>


    @POST("/account/v1/send_phone_code")
    suspend fun sendPhoneCodeWithSms(@Body request: PhoneCodeSendRequest): BaseResponse<Any?>
}
