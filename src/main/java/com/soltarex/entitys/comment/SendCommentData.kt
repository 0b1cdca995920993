/*
 * Gson-mapped comment record linking a post, its author, mentioned AtUsers entries and the root
 * and target comments of a reply.
 */
package com.soltarex.entitys.comment

import com.google.gson.annotations.SerializedName

/**
 * Because all parameters have defaults, missing JSON keys leave empty strings, an empty atUsers
 * list and zero numbers, including time as a Long and type as a raw Int.
 */
data class SendCommentData (
   @SerializedName("id") val id:String = "",
   @SerializedName("postId") val postId:String = "",
   @SerializedName("content") val content:String = "",
   @SerializedName("atUsers") val atUsers:List<AtUsers> = listOf(),
   @SerializedName("userId") val userId:String = "",
   @SerializedName("rootCommentId") val rootCommentId:String = "",
   @SerializedName("targetCommentId") val targetCommentId:String = "",
   @SerializedName("status") val status:Int = 0,
   @SerializedName("subCommentCount") val subCommentCount:Int = 0,
   @SerializedName("time") val time:Long = 0,
   @SerializedName("ipLocation") val ipLocation:String = "",
   @SerializedName("type") val type:Int = 0,
)
