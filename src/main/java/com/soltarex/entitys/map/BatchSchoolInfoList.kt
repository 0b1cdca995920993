/*
 * Wraps the school_campuses_list array of a JSON response as BatchSchoolInfo entries.
 */
package com.soltarex.entitys.map

import com.google.gson.annotations.SerializedName

data class BatchSchoolInfoList(
    @SerializedName("school_campuses_list")
    val schoolCampusesList: List<BatchSchoolInfo>
)
