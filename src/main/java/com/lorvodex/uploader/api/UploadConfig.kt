/*
 * Holds the tunable settings for an upload, with nested token and quick-upload configs that
 * default to fixed values.
 */
package com.lorvodex.uploader.api

/**
 * @description perform upload parameters
 */

data class UploadConfig(
    var chunkSize: Int = DEFAULT_CHUNK_SIZE,
    var connectionTimeout: Int = DEFAULT_CONNECTION_TIME_OUT,
    var socketTimeout: Int = DEFAULT_SOCKET_TIME_OUT,
    val needInternalRetry: Boolean = true,
    val contentType: String? = null,
    val requestTokenConfig: RequestTokenConfig = RequestTokenConfig(0, 0L),
    val quickUploadConfig: QuickUploadConfig = QuickUploadConfig(false, null),
    val useHttpDNS: Boolean = false
) {
    /**
     * Covers only the first five properties; requestTokenConfig, quickUploadConfig and useHttpDNS
     * are left out.
     */
    override fun toString(): String {
        return "UploadConfig(chunkSize=$chunkSize, connectionTimeout=$connectionTimeout, " +
            "socketTimeout=$socketTimeout, needInternalRetry=$needInternalRetry, contentType=$contentType)"
    }

    companion object {
        /**
         * 1 * 1024 * 1024 = 1,048,576; the two timeouts below are 15,000 and 30,000.
         */
        val DEFAULT_CHUNK_SIZE = 1 * 1024 * 1024
        val DEFAULT_CONNECTION_TIME_OUT = 15 * 1000
        val DEFAULT_SOCKET_TIME_OUT = 30 * 1000
    }
}
