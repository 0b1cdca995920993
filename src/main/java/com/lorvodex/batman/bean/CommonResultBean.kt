/*
 * A Gson-mapped result bean: id prefers data.id when it is non-empty, and result redirects to code
 * when useEdithServer is set.
 */
package com.lorvodex.batman.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

class CommonResultBean
{
    var success = false

    var code = 0

    val toast: String = ""

    @SerializedName("user_exists")
    var userExists = false

    var enable = false

    var gscore = 0

    var useEdithServer = false

    var msg: String = ""

    var data: PostNoteResult.IdBean = PostNoteResult.IdBean()

    var id: String = ""
        get() {
            return if (!TextUtils.isEmpty(data.id)) data.id else field
        }

    var result: Int = 0
        get() {
            // Example: with useEdithServer true and code 200, result reads 200, and setting result
            // to 5 changes code to 5.
            return if (useEdithServer) code else field
        }
        set(value) {
            if (useEdithServer) {
                code = value
            } else {
                field = value
            }
        }
}
