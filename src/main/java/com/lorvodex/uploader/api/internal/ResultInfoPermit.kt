package com.lorvodex.uploader.api.internal

import com.google.gson.annotations.SerializedName
import com.lorvodex.uploader.api.RobusterTokenPermit

/** The data of an upload-permit answer (the token request's JSON, also kept as the cached batch). */
class ResultInfoPermit {
    @SerializedName("upload_temp_permits")
    var uploadTempPermits: List<RobusterTokenPermit>? = null
}
