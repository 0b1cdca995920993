/*
 * Describes one school from a JSON response: its id, name, logo URL and status code.
 */
package com.soltarex.entitys.map

import com.google.gson.annotations.SerializedName
import com.soltarex.entitys.CampusInfo

/**
 * Unlike DistinctSchoolModel, campus_info here is parsed as a list of CampusInfo entries.
 */
data class BatchSchoolInfo(
    @SerializedName("school_id")
    val schoolId: String,
    @SerializedName("school_name")
    val schoolName: String,
    @SerializedName("logo_url")
    val logoUrl: String,
    @SerializedName("campus_info")
    val campusInfo: List<CampusInfo>,
    @SerializedName("school_status")
    val schoolStatus: Int,
)
