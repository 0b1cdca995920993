/*
 * Holds one school's id, name, logo URL and status code, filled by Gson from the serialized JSON
 * keys.
 */
package com.soltarex.entitys.map

import com.google.gson.annotations.SerializedName
import com.soltarex.entitys.CampusInfo

/**
 * campus_info is parsed here as a single CampusInfo object, not a list.
 */
data class DistinctSchoolModel(
    @SerializedName("school_id")
    val schoolId: String,
    @SerializedName("school_name")
    val schoolName: String,
    @SerializedName("logo_url")
    val logoUrl: String,
    @SerializedName("campus_info")
    val campusInfo: CampusInfo,
    @SerializedName("school_status")
    val schoolStatus: Int,
)
