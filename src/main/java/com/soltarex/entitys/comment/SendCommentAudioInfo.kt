/*
 * Gson-mapped details of a comment's audio clip, read and written under the JSON names in each
 * annotation.
 */
package com.soltarex.entitys.comment

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; absent keys keep
 * these defaults, duration stays a string, and speak and success start true.
 */
data class SendCommentAudioInfo (
   @SerializedName("audioId") val audioId:String = "",
   @SerializedName("fileId") val fileId:String = "",
   @SerializedName("duration") val duration:String = "",
   @SerializedName("asrText") val asrText:String = "",
   @SerializedName("wavePrint") val wavePrint:String = "",
   @SerializedName("region") val region:String = "",
   @SerializedName("lang") val lang:String = "",
   @SerializedName("speak") val speak:Boolean = true,
   @SerializedName("success") val success:Boolean = true,
   @SerializedName("url") val url:String = "",
   @SerializedName("color") val color:String = "",
)
