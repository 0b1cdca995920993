/*
 * Gson-mapped user reference; userId and nickname default to empty strings.
 */
package com.soltarex.entitys.comment

import com.google.gson.annotations.SerializedName

data class AtUsers (
   @SerializedName("userId") val userId:String = "",
   @SerializedName("nickname") val nickname:String = "",
)
