/*
 * A Gson model for the settings payload that holds emoji, categories, components, map settings,
 * switches, about-me settings and an optional bullet config.
 */
package com.soltarex.utils.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import settings.AboutMeSettings
import settings.BulletConfig
import settings.ComponentModel
import settings.MapSettings
import settings.SwitchConfig

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and absent
 * JSON keys keep these defaults. An explicit JSON null still sets a field to null.
 */
@Keep
data class CampusConfigModel(
    @SerializedName("emoji")
    val emoji:List<EmojiModel> = emptyList(),

    @SerializedName("category")
    val category:List<CategoryModel> = emptyList(),

    /**
     * 组件列表
     */
    @SerializedName("component")
    val componentList:List<ComponentModel> = emptyList(),

    @SerializedName("map_settings")
    val mapSettings:MapSettings = MapSettings(0),

    /**
     * 一些开关配置
     */
    @SerializedName("switches")
    val switches: SwitchConfig = SwitchConfig(0),
    @SerializedName("about_me_settings")
    val aboutMeSettings: AboutMeSettings = AboutMeSettings(null),

    @SerializedName("bulletConfig")
    val bulletConfig: BulletConfig? = null,
)
