/*
 * Describes one upload job: a Builder collects the source (file path, byte array or content uri),
 * an optional id and MD5, and the transfer settings, then build() fills in a missing id, checks
 * the uri and creates the Uploadable. After build, only the file id and the breakpoint-continue
 * flag can change, through internal setters. The chunk size, timeouts, retry flag, token,
 * quick-upload and HttpDNS settings go on together as an UploadConfig from createUploadConfig().
 * verifyParam() reports whether a usable path or byte array was given.
 */
package com.lorvodex.uploader.api

import android.content.ContentResolver
import android.net.Uri

/**
 * Upload object entity
 */
class Uploadable {

    /**
     * The source fields are nullable, and verifyParam() passes only if the path or the byte array
     * is non-empty.
     */
    private val filePath: String?
    private val fileBytes: ByteArray?
    private val uri: Uri?
    private var fileId: String?
    private val fileMD5: String?
    private val contentType: String?
    private val isMultiUpload: Boolean
    /**
     * This is a var with an internal setter, so internal code can switch breakpoint continue on or
     * off after the object is built.
     */
    private var useBreakPointContinue: Boolean
    private var chunkSize: Int
    private var connectionTimeout: Int
    private var socketTimeout: Int
    private var needInternalRetry: Boolean
    private val requestTokenConfig: RequestTokenConfig
    private val quickUploadConfig: QuickUploadConfig
    private val useHttpDNS: Boolean

    /**
     * The constructor is private, so every instance comes from Builder.build(), which has already
     * filled in fileId and checked the uri scheme.
     */
    private constructor(builder: Builder) {
        this.filePath = builder.filePath
        this.fileBytes = builder.fileBytes
        this.fileId = builder.fileId
        this.contentType = builder.contentType
        this.uri = builder.uri
        this.fileMD5 = builder.fileMD5
        this.isMultiUpload = builder.isMultiUpload
        this.useBreakPointContinue = builder.useBreakPointContinue
        this.chunkSize = builder.chunkSize
        this.connectionTimeout = builder.connectionTimeout
        this.socketTimeout = builder.socketTimeout
        this.needInternalRetry = builder.needInternalRetry
        this.requestTokenConfig = builder.requestTokenConfig
        this.quickUploadConfig = builder.quickUploadConfig
        this.useHttpDNS = builder.useHttpDNS
    }

    internal fun getContentType(): String? {
        return this.contentType
    }

    internal fun getFileBytes(): ByteArray? {
        return this.fileBytes
    }

    internal fun getFileId(): String? {
        return this.fileId
    }

    internal fun getFileMD5(): String? {
        return this.fileMD5
    }

    internal fun getFilePath(): String? {
        return this.filePath
    }

    internal fun getUri(): Uri? {
        return this.uri
    }

    internal fun getUseBreakPointContinue(): Boolean {
        return this.useBreakPointContinue
    }

    internal fun isMultiUpload(): Boolean {
        return this.isMultiUpload
    }

    /**
     * This replaces the id that was given or generated at build time, and null is accepted.
     */
    internal fun setFileId(fileId: String?) {
        this.fileId = fileId
    }

    internal fun setUseBreakPointContinue(useBreakPointContinue: Boolean) {
        this.useBreakPointContinue = useBreakPointContinue
    }

    /**
     * Each call creates a new UploadConfig from the transfer settings only. The source, id, MD5
     * and multi-upload flag are not part of it and stay readable through the getters above.
     */
    internal fun createUploadConfig(): UploadConfig {
        return UploadConfig(chunkSize,
                connectionTimeout,
                socketTimeout,
                needInternalRetry,
                contentType,
                requestTokenConfig,
                quickUploadConfig,
                useHttpDNS)
    }

    /**
     * Because && binds tighter than ||, this is true when the path is non-empty or the byte array
     * has at least one byte. A uri alone, or an empty path with no bytes, gives false.
     */
    fun verifyParam(): Boolean {
        return filePath != null && filePath.isNotEmpty() ||
                !(fileBytes == null || fileBytes.isEmpty())
    }

    /**
     * Uploadable构建器
     */
    class Builder {
        /**
         * These fields are internal so the private Uploadable constructor can read them directly.
         * Every setter below returns this for chaining.
         */
        internal var filePath: String? = null
        internal var fileBytes: ByteArray? = null
        internal var uri: Uri? = null
        internal var fileMD5: String? = null
        internal var fileId: String? = null
        internal var contentType: String? = null
        internal var isMultiUpload: Boolean = false
        internal var useBreakPointContinue: Boolean = false
        internal var chunkSize: Int = UploadConfig.DEFAULT_CHUNK_SIZE //分片块大小
        internal var connectionTimeout: Int = UploadConfig.DEFAULT_CONNECTION_TIME_OUT
        internal var socketTimeout: Int = UploadConfig.DEFAULT_SOCKET_TIME_OUT
        internal var needInternalRetry: Boolean = true
        /**
         * These defaults are used when requestTokenConfig() or quickUploadConfig() is never
         * called.
         */
        internal var requestTokenConfig: RequestTokenConfig = RequestTokenConfig(0, 0L)
        internal var quickUploadConfig: QuickUploadConfig = QuickUploadConfig(false, null)
        internal var useHttpDNS = false

        /**
         * uri必须是content://格式
         *
         * @return Uploadable
         */
        fun build(): Uploadable {
            // 未设置Id则生成一个Id
            if (fileId.isNullOrEmpty()) {
                // This runs before the uri check and writes into the builder. The id is therefore
                // kept even if build() then throws, and later build() calls on the same builder
                // reuse it instead of generating another.
                fileId = UploadIdRequester.generateOne()
            }
            if (uri != null && uri != Uri.EMPTY &&
                    uri?.scheme != ContentResolver.SCHEME_CONTENT) {
                throw IllegalArgumentException("only support the uri starts with " +
                        "content://. current = $uri")
            }
            return Uploadable(this)
        }

        fun chunkSize(chunkSize: Int): Builder {
            this.chunkSize = chunkSize
            return this
        }

        fun connectionTimeout(connectionTimeout: Int): Builder {
            this.connectionTimeout = connectionTimeout
            return this
        }

        fun contentType(contentType: String?): Builder {
            this.contentType = contentType
            return this
        }

        fun fileBytes(fileBytes: ByteArray?): Builder {
            this.fileBytes = fileBytes
            return this
        }

        fun fileId(fileId: String?): Builder {
            this.fileId = fileId
            return this
        }

        fun fileMD5(fileMD5: String?): Builder {
            this.fileMD5 = fileMD5
            return this
        }

        fun filePath(filePath: String?): Builder {
            this.filePath = filePath
            return this
        }

        fun multiUpload(multiUpload: Boolean): Builder {
            this.isMultiUpload = multiUpload
            return this
        }

        fun needInternalRetry(needInternalRetry: Boolean): Builder {
            this.needInternalRetry = needInternalRetry
            return this
        }

        fun quickUploadConfig(quickUploadConfig: QuickUploadConfig): Builder {
            this.quickUploadConfig = quickUploadConfig
            return this
        }

        fun requestTokenConfig(requestTokenConfig: RequestTokenConfig): Builder {
            this.requestTokenConfig = requestTokenConfig
            return this
        }

        fun socketTimeout(socketTimeout: Int): Builder {
            this.socketTimeout = socketTimeout
            return this
        }

        fun uri(uri: Uri?): Builder {
            this.uri = uri
            return this
        }

        fun useBreakPointContinue(useBreakPointContinue: Boolean): Builder {
            this.useBreakPointContinue = useBreakPointContinue
            return this
        }

        fun useHttpDNS(useHttpDNS: Boolean): Builder {
            this.useHttpDNS = useHttpDNS
            return this
        }
    }
}
