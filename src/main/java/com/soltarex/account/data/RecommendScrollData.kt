package com.soltarex.account.data

import com.google.gson.annotations.SerializedName
import com.soltarex.common.account.data.School

/**
 * 学校推荐数据
 */
data class RecommendScrollData(
    @SerializedName("school_list") val schoolList: ArrayList<School> = arrayListOf()
)
