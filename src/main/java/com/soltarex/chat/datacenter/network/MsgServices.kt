/*
 * Declares the HTTP calls the chat data layer makes: chat and group-chat lists paged by next_ts,
 * offline message pulls and their acknowledgement, message history, read and revoke marks, chat
 * mute, pin and delete, group creation and membership, notices, friend recommendations and
 * blocking. Each method maps its arguments onto query, form field, path or body values through
 * Retrofit annotations. The return type decides how a response arrives: an RxJava Observable that
 * performs the request when subscribed, or a suspend call that returns the parsed body. The nextTs
 * and count fields of MsgOfflineBean share their names with the query parameters of loadOffline.
 */
package com.soltarex.chat.datacenter.network

import com.soltarex.chat.conversation.model.GroupChatNoticeBean
import com.soltarex.chat.conversation.model.GroupChatTipsBean
import com.soltarex.chat.datacenter.model.HistoryMessages
import com.soltarex.chat.datacenter.user.GroupChatUserInfoBean
import com.soltarex.chat.datacenter.user.GroupUserBean
import com.soltarex.chat.messagepage.model.ChatsBean
import com.soltarex.chat.messagepage.model.GroupChatsBean
import com.soltarex.chat.messagepage.model.MsgExtraInfoModel
import com.soltarex.entitys.chat.GroupChatInfoBean
import com.soltarex.entitys.chat.GroupChatInfoResponseBody
import com.soltarex.entitys.chat.MsgUserBean
import com.soltarex.entitys.chat.RecentIntimacyListResult
import com.soltarex.entitys.chat.UserGroupStatusBean
import com.lorvodex.skynet.annotations.Priority
import app.annotations2.ModeMarker
import app.annotations2.PriorityMarker
import app.annotations2.RetainedFlag
import retrofit.ApiResult
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Observable

/**
 * Retrofit endpoints for chats, messages, groups and relations. Most return Observable,
 * but loadChatHistory, loadGroupChatHistory and revokeMessage are suspend functions and must be
 * called from a coroutine.
 */
interface MsgServices {

    /**
     * Passing only limit still sends next_ts=-1 because the Kotlin default is filled in before
     * Retrofit builds the request, so loadChats(20) requests /api/im/chats?limit=20&next_ts=-1.
     */
    @GET("/api/im/chats")
    @ModeMarker(mode = 32)
    @PriorityMarker(priority = Priority.HIGH)
    fun loadChats(
        @Query("limit") limit: Int,
        @Query("next_ts") nextTs: Long = -1
    ): Observable<ChatsBean>

    /**
     * The ids go in the request body under chat_user_ids, and the response is read as a map from
     * string keys to one MsgUserBean each.
     */
    @PriorityMarker(priority = Priority.HIGH)
    @POST("/api/im/chats/info")
    fun loadChatsInfo(@Body param: UserInfosPostBody): Observable<Map<String, MsgUserBean>>

    @PriorityMarker(priority = Priority.HIGH)
    @GET("/api/im/chat/info")
    fun loadChatInfo(@Query("chat_user_id") chatUserId: String): Observable<MsgUserBean>

    /**
     * All three values are required and are sent exactly as given, with no defaults.
     */
    @GET("/api/im/offline")
    @ModeMarker(mode = 3)
    @PriorityMarker(priority = Priority.HIGH)
    fun loadOffline(
        @Query("next_ts") nextTs: Long,
        @Query("count") count: Int,
        @Query("limit") limit: Int
    ): Observable<MsgOfflineBean>

    /**
     * As a suspend function it returns the parsed HistoryMessages directly and throws on failure
     * instead of emitting an error; with the defaults, loadChatHistory(chatUserId = x) sends
     * limit=20, last_id=0 and start_id=0.
     */
    @PriorityMarker(priority = Priority.HIGH)
    @ModeMarker(mode = 2)
    @GET("/api/im/message/history")
    suspend fun loadChatHistory(
        @Query("limit") limit: Int = 20,
        @Query("chat_user_id") chatUserId: String,
        @Query("last_id") lastId: Int = 0,
        @Query("start_id") startId: Int = 0
    ): HistoryMessages

    @POST("/api/im/message/read")
    @ModeMarker(mode = 1)
    fun markMsgRead(@Body chatReadPostBody: ChatReadPostBody): Observable<Any>

    /**
     * The id is sent form-encoded as message_id, and the outcome comes back wrapped in ApiResult
     * rather than as a bare body.
     */
    @RetainedFlag
    @FormUrlEncoded
    @POST("/api/im/message/revoke")
    suspend fun revokeMessage(@Field("message_id") messageId: String): ApiResult<Any>

    /**
     * chat_type is 1 unless the caller passes another value, so mutedChat(id, 1) posts target_id,
     * status=1 and chat_type=1.
     */
    @FormUrlEncoded
    @POST("api/im/chat/mute")
    fun mutedChat(
        @Field("target_id") targetId: String,
        @Field("status") status: Int,
        @Field("chat_type") chatType: Int = 1
    ): Observable<String>

    @POST("/api/im/chat/top")
    fun topChat(@Body chatTopPostBody: ChatTopPostBody): Observable<String>

    /**
     * Uses the same DELETE /api/im/chats route as updateChatStatus but also sends group_id, and it
     * wraps the response in ApiResult inside the Observable.
     */
    @DELETE("/api/im/chats")
    fun deleteChat(
        @Query("start_store_id") storeId: Int,
        @Query("chat_user_id") targetId: String,
        @Query("chat_status") chatStatus: Int,
        @Query("group_id") groupId: String
    ): Observable<ApiResult<Any>>

    /**
     * Calls the same route without group_id, and it reads the response body as a String.
     */
    @DELETE("/api/im/chats")
    fun updateChatStatus(
        @Query("chat_user_id") chatUserId: String,
        @Query("start_store_id") storeId: Int,
        @Query("chat_status") status: Int,
    ): Observable<String>

    /**
     * 建群
     * name 群名称
     * school_id  学校id
     * campus_id  校区id
     * source  群来源   course: 课程作业。
     */
    @ModeMarker(mode = 1)
    @FormUrlEncoded
    @POST("/api/group/create")
    fun createGroup(
        @Field("name") name: String,
        @Field("school_id") schoolId: String,
        @Field("campus_id") campusId: String,
        @Field("source") source: String = ""
    ): Observable<ApiResult<GroupChatInfoResponseBody>>

    /**
     * Group counterpart of loadChats, with the same next_ts default of -1 when only limit is
     * passed.
     */
    @PriorityMarker(priority = Priority.HIGH)
    @ModeMarker(mode = 33)
    @GET("/api/im/group/chats")
    fun loadGroupChats(
        @Query("limit") limit: Int,
        @Query("next_ts") nextTs: Long = -1
    ): Observable<GroupChatsBean>

    /**
     * Retrofit writes one group_ids field for each list element, so a list of a and b posts
     * group_ids=a&group_ids=b, and an empty list sends no group_ids field.
     */
    @ModeMarker(mode = 1)
    @POST("/api/im/group/chats/info")
    @FormUrlEncoded
    fun fetchGroupChat(@Field("group_ids") groupIds: List<String>): Observable<Map<String, GroupChatInfoBean>>

    /**
     * Uses the same paging defaults as loadChatHistory, but the chatUserId argument is sent under
     * the group_id key.
     */
    @PriorityMarker(priority = Priority.HIGH)
    @ModeMarker(mode = 2)
    @GET("/api/im/group/message/history")
    suspend fun loadGroupChatHistory(
        @Query("limit") limit: Int = 20,
        @Query("group_id") chatUserId: String,
        @Query("last_id") lastId: Int = 0,
        @Query("start_id") startId: Int = 0
    ): HistoryMessages


    /**
     * The acknowledgement travels as the request body, and the response is read as Any, so no
     * reply content is typed here.
     */
    @ModeMarker(mode = 1)
    @POST("/api/im/message/ack")
    fun offlineAck(@Body param: MsgOfflineAckPostBody): Observable<Any>

    @GET("/api/im/group/notice/window")
    fun loadGroupChatNoticeWindow(@Query("group_id") groupId: String): Observable<GroupChatNoticeBean>

    @GET("/api/im/group/chat/tips")
    fun loadGroupChatTips(@Query("group_id") groupId: String): Observable<GroupChatTipsBean>

    /**
     * Paging is by both limit and page, and neither has a default.
     */
    @GET("/api/relation/friends/recommend")
    @ModeMarker(mode = 1)
    fun getFriendsRecommendList(@Query("limit") limit: Int, @Query("page") page: Int): Observable<ChatRecommendBean>

    @FormUrlEncoded
    @ModeMarker(mode = 1)
    @POST("/api/relation/friends/recommend/block")
    fun removeTargetFriendsRecommend(@Field("target_user_id") userId: String): Observable<Any>

    @GET("/api/im/chats/recent")
    @ModeMarker(mode = 3)
    fun getRecentIntimacyList(): Observable<RecentIntimacyListResult>

    /**
     * Both store-id bounds are required, and the range is passed through without any check here.
     */
    @GET("/api/im/message/extra")
    fun loadMsgExtra(
        @Query("chat_type") chatType: Int,
        @Query("chat_id") chatId: String,
        @Query("min_store_id") minStoreId: Int,// 截止消息的storeid
        @Query("max_store_id") maxStoreId: Int
    ): Observable<MsgExtraInfoModel>

    //拉取im配置信息
    @GET("/api/im/config")
    fun getBannerInfo(): Observable<ChatBannerModel>

    /**
     * Retrofit percent-encodes userId into the path, and the form-encoded method must declare at
     * least one field, which testid supplies.
     */
    @FormUrlEncoded
    @POST("/api/im/v1/users/blocked-users/{user_id}")
    fun blockUser(@Path("user_id") userId: String, @Field("testid") test: String): Observable<String>
    /**
     * The reply is an ApiResult that carries a UserGroupStatusBean.
     */
    @FormUrlEncoded
    @POST("/api/group/apply")
    fun applyGroup(@Field("group_id") groupId: String):Observable<ApiResult<UserGroupStatusBean>>
    @GET("/api/group/member")
    fun loadGroupChatMembers(@Query("group_id") groupId: String): Observable<GroupChatUserInfoBean>
    /**
     * group_id and user_id are both required query values.
     */
    @GET("/api/group/member/info")
    fun queryGroupUserInfo(@Query("group_id") groupId: String,@Query("user_id") userId: String): Observable<GroupUserBean>
    /**
     * Hits the same path as blockUser with DELETE and sends no body.
     */
    @DELETE("/api/im/v1/users/blocked-users/{user_id}")
    fun unblockUser(@Path("user_id") userId: String): Observable<String>
}
