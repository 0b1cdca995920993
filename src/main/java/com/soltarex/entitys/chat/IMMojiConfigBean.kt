/*
 * Gson root model holding bundle entries, MojiTab tabs, an emoji parse map and two optional
 * business-tab maps.
 */
package com.soltarex.entitys.chat

import com.google.gson.annotations.SerializedName

/**
 * businessTabs and businessTabsV2 stay null when absent, so readers must null-check them; other
 * fields default to empty collections.
 */
data class IMMojiConfigBean(
    @SerializedName("bundles")
    var bundles: ArrayList<IMMojiBundleBean> = arrayListOf(),

    @SerializedName("tabs")
    var tabs: ArrayList<MojiTab> = arrayListOf(),
    @SerializedName("emojiParseMap")
    var emojiParseMap: HashMap<String, String> = HashMap(),
    @SerializedName("businessTabs")
    var businessTabs: HashMap<String, List<String>>? = null,
    @SerializedName("businessTabsV2")
    var businessTabsV2: HashMap<String, List<String>>? = null

)
