/*
 * Gson-mapped picture attachment carrying pixel size, nested SendCommentSticker entries and
 * placement values.
 */
package com.soltarex.entitys.comment

import com.google.gson.annotations.SerializedName

/**
 * Width and height are integers while photoW and both center coordinates are doubles defaulting to
 * 0.0; a missing stickers key yields an empty list.
 */
data class SendCommentPicture (
   @SerializedName("fileId") val fileId:String = "",
   @SerializedName("width") val width:Int = 0,
   @SerializedName("height") val height:Int = 0,
   @SerializedName("stickers") val stickers:List<SendCommentSticker> = listOf(),
   @SerializedName("type") val type:Int = 0,
   @SerializedName("photoW") val photoW:Double = 0.0,
   @SerializedName("photoCenterX") val photoCenterX:Double = 0.0,
   @SerializedName("photoCenterY") val photoCenterY:Double = 0.0,
   @SerializedName("color") val color:String = "",
)
