/*
 * Exposes boolean feature switches for the uploader, each read by a fixed key with false returned
 * when nothing is configured. Two switches are read through the A/B test holder's getOrCache
 * lookup, and one is read through the general config holder.
 */
package com.lorvodex.uploader.api.internal

import com.google.gson.reflect.TypeToken

import abtest.AbTestHolder
import config3.ConfigHolder

/**
 * 灰度功能列表
 */
internal object UploaderABConfig {
    private const val ABKEY_FIX_APPEND_EXIF_INFO = "capa_android_fix_append_exif_info"


    /**
     * 删除图片exif信息时，修复图片压缩后重复追加exif信息的问题，做灰度
     */
    fun removeExifAppendOpt(): Boolean {
        // The anonymous TypeToken captures Boolean as a reflective Type so the generic lookup
        // knows what to convert the stored value into.
        val type = object : TypeToken<Boolean>(){}.type
        return AbTestHolder.abConfig.getOrCache(ABKEY_FIX_APPEND_EXIF_INFO, type, false)
    }


    private const val ABKEY_SUPPORT_REMOVE_CUSTOM_EXIF = "capa_android_support_remove_custom_exif"

    /**
     * 支持完全删除自定义的其他类型的exif
     */
    fun supportCustomRemoveExif(): Boolean {
        // Unlike the other two switches, this one is read from ConfigHolder instead of the A/B
        // test holder.
        return ConfigHolder.instance.getValue(ABKEY_SUPPORT_REMOVE_CUSTOM_EXIF, object : TypeToken<Boolean>() {}.type, false)
    }

    private const val ABKEY_UPLOADER_TOKEN_ERROR_CODE_OPT = "capa_android_uploader_token_error_code_opt"
    /**
     * uploader 存储token出错时的错误码优化开关
     */
    fun uploaderTokenErrorCodeOpt(): Boolean {
        return AbTestHolder.abConfig.getOrCache(ABKEY_UPLOADER_TOKEN_ERROR_CODE_OPT, object : TypeToken<Boolean>() {}.type, false)
    }
}
