/*
 * Holds one key entry mapped by Gson from the JSON names key, pbPath and necessary, with
 * value-based equality so that equal entries match in hash-based sets and maps.
 */
package com.lorvodex.smarttracking.pass.urt.bean.config

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class UrtPointParamKeyItem(
    @SerializedName("key")
    var key: String = "",
    @SerializedName("pbPath")
    var pbPath: String = "",
    @SerializedName("necessary")
    var necessary: Boolean = false,
) {
    /**
     * Only another UrtPointParamKeyItem can be equal, and only when key, pbPath and necessary all
     * match.
     */
    override fun equals(other: Any?): Boolean {
        return other is UrtPointParamKeyItem && (this.key == other.key && this.pbPath == other.pbPath && this.necessary == other.necessary)
    }


    /**
     * Hashes the same three fields that equals compares, so equal items always get equal hash
     * codes.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + pbPath.hashCode()
        result = 31 * result + necessary.hashCode()
        return result
    }

}
