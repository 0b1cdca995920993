/*
 * Names one collection and holds its IMMojiTupleBean entries; absent keys give an empty name and
 * list.
 */
package com.soltarex.entitys.chat

import com.google.gson.annotations.SerializedName

data class IMMojiPanelBean(
    @SerializedName("collectionName")
    var collectionName: String = "",

    @SerializedName("tuples")
    var tuples: List<IMMojiTupleBean> = emptyList()
)
