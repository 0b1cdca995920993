/*
 * Reads the same school_campuses_list key, but as DistinctSchoolModel entries that each hold one
 * campus.
 */
package com.soltarex.entitys.map

import com.google.gson.annotations.SerializedName

data class DistinctModel(
    @SerializedName("school_campuses_list")
    val distinctSchoolModel: List<DistinctSchoolModel>
)
