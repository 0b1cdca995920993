package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

/** A user's "about me" cards, the message board's carousel. */
data class AboutMeList(
    @SerializedName("about_me_list") val aboutMeList: List<AboutMe> = emptyList()
)
