/*
 * Gson model of the campus configuration that gathers emoji, categories, creatable categories,
 * components, and map, switch, about-me and bullet settings into one immutable object.
 */
package com.soltarex.common.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.campus.AboutMeSettings
import app.campus.BulletConfig
import app.campus.Component
import app.campus.MapSettings
import app.campus.SwitchSettings

/**
 * Every parameter has a default, so Kotlin also generates a no-arg constructor, and bulletConfig
 * is the only nullable field.
 */
@Keep
data class CampusConfigModel(
    @SerializedName("emoji") val emoji: List<EmojiModel> = emptyList(),
    @SerializedName("category") val category: List<CategoryModel> = emptyList(),
    @SerializedName("component") val componentList: List<Component> = emptyList(),
    @SerializedName("map_settings") val mapSettings: MapSettings = MapSettings(0),
    @SerializedName("switches") val switches: SwitchSettings = SwitchSettings(0),
    @SerializedName("about_me_settings") val aboutMeSettings: AboutMeSettings = AboutMeSettings(null),
    @SerializedName("bulletConfig") val bulletConfig: BulletConfig? = null,
    @SerializedName(value = "create_category") val create_category: List<CategoryModel> = emptyList(),
)
