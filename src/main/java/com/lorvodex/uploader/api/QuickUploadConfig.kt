package com.lorvodex.uploader.api

/**
 * 秒传校验配置
 *
 * @param enable 是否开启校验（或者秒传配置）
 * @param md5 文件的整体 md5 [String]
 * @param subMd5 文件的部分 md5 [String]
 * @param timeout 校验秒传的请求超时，默认 -1
 */
data class QuickUploadConfig(
        val enable: Boolean,
        var md5: String?,
        var subMd5: String? = null,
        val timeout: Long = -1
) {
    /**
     * Both hashes must be present; enable and timeout are not consulted here.
     */
    fun isValid(): Boolean {
        return md5 != null && subMd5 != null
    }
}
