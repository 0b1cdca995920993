/*
 * Reads the capa_android_fix_uploader_file_id flag from the A/B config through getOrCache,
 * defaulting to false.
 */
package com.lorvodex.uploader.api

import abtest.AbTestHolder
import com.google.gson.reflect.TypeToken

object UploaderCoreAbConfig {
    fun fixFileId() : Boolean {
        return AbTestHolder.abConfig.getOrCache("capa_android_fix_uploader_file_id", object:TypeToken<Boolean>()  {}.type, false)
    }
}
