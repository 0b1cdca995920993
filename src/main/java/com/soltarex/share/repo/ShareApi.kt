package com.soltarex.share.repo

import com.soltarex.api_network.BaseResponse
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 分享相关的接口
 */
interface ShareApi {

    /**
     * 获取通用分享链接
     */
    @POST("/share/v1/short_url")
    suspend fun getShareUrl(
        @Query("scene") scene: Int,
        @Query("postId") postId: String = "",
        @Query("profileUserId") profileUserId: String = "",
        @Query("poi_id") poiId: String = "",
        @Query("daily_post_date") dailyPostDate: String = "",
        @Query("activityId") activityId: String = "",
        @Query("yearBookPageId") yearBookPageId: String = "",
        @Query("group_id") groupId: String = ""
    ): BaseResponse<ShareUrlResult>

    /**
     * 生成群口令（用于群分享）
     */
    @GET("/api/group/code/generate")
    suspend fun generateGroupCode(
        @Query("group_id") groupId: String
    ): BaseResponse<GroupCodeResult>

    /**
     * 删除帖子
     */
    @POST("/api/post/delete")
    suspend fun postFeedDetailDelete(
        @Query("post_id") postId: String
    ): BaseResponse<Any?>

    /**
     * 拉黑用户
     */
    @POST("/api/relation/block")
    suspend fun blockUser(
        @Query("target_id") targetId: String,
        @Query("status") status: Int
    ): BaseResponse<Any?>

    /**
     * 删除好友
     */
    @DELETE("/api/relation/friends/delete")
    suspend fun deleteFriend(
        @Query("target_user_id") targetUserId: String
    ): BaseResponse<Any?>

    /**
     * 上报分享点击
     */
    @POST("/api/ccny/2026/task/report")
    suspend fun reportShareClick(
        @Query("userId") userId: String,
        @Query("groupId") groupId: String,
    ): BaseResponse<Any?>
}
