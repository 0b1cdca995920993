/*
 * Declares the Retrofit suspend endpoints behind a post's detail screen, each result wrapped in
 * BaseResponse, with Any where no typed result is read. They report reads, fetch the post and its
 * emoji statements, list top-level comments and their replies, and post or delete comments and the
 * post itself. Query key spellings differ between paths (post_id versus postId, subject_type), so
 * each must be kept exactly as written.
 */
package com.soltarex.feed.api

import com.soltarex.api_network.BaseResponse
import com.soltarex.feed.model.FeedDetailCommentListResponse
import com.soltarex.feed.model.FeedDetailCommentReplyModel
import com.soltarex.feed.model.FeedDetailResponse
import com.soltarex.feed.model.FeedDetailSendCommentRequest
import com.soltarex.feed.model.FeedDetailSendCommentResponse
import com.soltarex.feed.model.FeedDetailStateResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FeedDetailApi {
    /**
     * JvmSuppressWildcards keeps the map's value type as Any instead of a wildcard in the JVM
     * signature, which Retrofit needs in order to resolve the body type.
     */
    @POST("/api/report/post/reads")
    suspend fun postFeedRead(@Body body: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<Any>

    @GET("/api/post/detail")
    suspend fun getFeedDetail(@Query("post_id") postId: String): BaseResponse<FeedDetailResponse>

    @GET("/interaction/v1/statement/short")
    suspend fun getFeedDetailStatement(@Query("postId") postId: String): BaseResponse<FeedDetailStateResponse>

    /**
     * Unlike every other postId parameter in this interface, this one is a Long rather than a
     * String.
     */
    @POST("/interaction/v1/statement")
    suspend fun postFeedDetailStatement(
        @Query("postId") postId: Long,
        @Query("emojiKey") emojiKey: String,
        @Query("action") action: Int
    ): BaseResponse<Any>

    @GET("/interaction/v1/comment/list")
    suspend fun getFeedDetailCommentList(
        @Query("postId") postId: String,
        @Query("start") start: String,
        @Query("num") num: Int,
        @Query("topCommentId") topCommentId: String,
        @Query("subCommentCnt") subCommentCnt: Int,
        @Query("subject_type") subjectType: Int
    ): BaseResponse<FeedDetailCommentListResponse>

    /**
     * Replies are fetched per first-level comment through l1CommentId, using the same start, num
     * and topCommentId inputs as the top-level list.
     */
    @GET("/interaction/v1/comment/sub/list")
    suspend fun getFeedDetailCommentReplyList(
        @Query("postId") postId: String,
        @Query("l1CommentId") l1CommentId: String,
        @Query("start") start: String,
        @Query("num") num: Int,
        @Query("topCommentId") topCommentId: String,
        @Query("subject_type") subjectType: Int
    ): BaseResponse<FeedDetailCommentReplyModel>

    @POST("/interaction/v1/comment/post")
    suspend fun postFeedDetailSendComment(
        @Body request: FeedDetailSendCommentRequest
    ): BaseResponse<FeedDetailSendCommentResponse>

    @POST("/interaction/v1/comment/delete")
    suspend fun postFeedDetailDeleteComment(
        @Query("commentId") commentId: String,
        @Query("postId") postId: String,
        @Query("subject_type") subjectType: Int
    ): BaseResponse<Any>

    @POST("/api/post/delete")
    suspend fun postFeedDetailDelete(
        @Query("post_id") postId: String
    ): BaseResponse<Any>
}
