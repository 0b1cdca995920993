package com.soltarex.base.widgets

import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The relation API behind the friend widgets: the friend-apply dialog sends an apply with its
 * reason, the remark dialog saves a remark name. Both answer the raw JSON body (the app's
 * success/msg envelope).
 */
interface WidgetsService {
    @FormUrlEncoded
    @POST("/api/relation/friends/apply")
    fun addFriendApply(@Field("target_user_id") targetUserId: String, @Field("reason") reason: String): Observable<String>

    @FormUrlEncoded
    @POST("/api/relation/friends/remark")
    fun remarkName(@Field("target_user_id") targetUserId: String, @Field("remark_name") remarkName: String): Observable<String>
}
