/*
 * Generic reply status with error code, result, success flag and message.
 */
package com.soltarex.chat.datacenter.network

import com.google.gson.annotations.SerializedName

class ChatCommonBean {

  /**
   * Gson reads error_code, or the alternate key code.
   */
  @SerializedName(value = "error_code", alternate = ["code"])
  var errorCode: Int = 0
  var result: Int = 0
  var success: Boolean = true
  var msg: String = ""
}
