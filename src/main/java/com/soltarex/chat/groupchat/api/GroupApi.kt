/*
 * Retrofit declarations for the group endpoints. The own-group list and the jump-page info are
 * suspend calls wrapped in BaseResponse. Group-code parsing returns an RxJava Observable of the
 * bean, with no wrapper.
 */
package com.soltarex.chat.groupchat.api

import com.soltarex.api_network.BaseResponse
import com.soltarex.entitys.chat.GroupJumpData
import com.soltarex.entitys.chat.GroupParseBean
import com.soltarex.entitys.chat.MyCreateGroupsData
import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.Observable

interface GroupApi {


    @GET("/api/group/list/my")
    suspend fun getMyGroupList(): BaseResponse<MyCreateGroupsData>


    @GET("/api/group/code/parse")
    fun parseGroupCode(@Query("token") token: String): Observable<GroupParseBean>

    @GET("/api/group/jump_page")
    suspend fun getJumpGroupInfo(
        @Query("group_id") groupId: String,
        @Query("source") source: String,
        @Query("year_book_page_id") yearBookPageId: String
    ): BaseResponse<GroupJumpData>
}
