package com.lorvodex.uploader.api.internal

import android.net.Uri
import com.lorvodex.uploader.api.FileTypeDef
import com.lorvodex.uploader.api.MixedToken
import com.lorvodex.uploader.api.RequestTokenConfig
import com.lorvodex.uploader.api.RobusterParams
import com.lorvodex.uploader.api.RobusterUploader
import com.lorvodex.uploader.api.UploadableFile
import com.lorvodex.uploader.api.UploaderResult
import com.lorvodex.uploader.api.UploaderResultListener
import com.lorvodex.uploader.api.internal.process.ProcessorFactory
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import uploaderlog.LoggerHolder
import uploaderror.UploadErrorCode

/**
 * One file's upload: checks the file (the pre-upload chain), tries the quick upload by MD5, takes
 * an unexpired token from the cached batch or asks the server for a batch (retried as the
 * upload's RequestTokenConfig says), then puts the file with the cloud uploader that the token
 * names. A token whose put fails is marked failed and the next token of the batch is tried; the
 * listener hears the failure once no token is left. The token side (cache, selection, request) is
 * the subclasses'.
 */
abstract class UploaderFlow(val uploaderParams: RobusterParams) {

    /** Set by cancel(); a flow that is cancelled before its put starts fails with USER_CANCELLED. */
    protected val mCanceled = AtomicBoolean(false)

    /** The cloud uploader of the put in progress. */
    @Volatile
    protected var uploader: RobusterUploader? = null

    /** The token the put in progress uses. */
    var currentAvailableToken: MixedToken? = null

    /** 1 for the first token tried, 2 for the next, ...; reported with each start, success and failure. */
    private var tokenRank = 0

    private val analyzer = RobusterAnalyzer()

    /** The token request's operator: "wifi", the SIM's carrier, or "unknown". */
    val simOperator: String
        get() = TokenHelperV1().getSimOperator()

    /** Whether a token passes the flow's policy before it is used. */
    open fun verifyUploadPolicy(mixToken: MixedToken): Boolean = true

    /** The cached batch of tokens, or null when none is cached or one of them is stale. */
    abstract fun fetchAndVerifyTokens(): List<MixedToken>?

    abstract fun verifyToken(tokenList: List<MixedToken>): Boolean

    /** The token to use next (with its file id set), or null when none is left. */
    abstract fun selectAvailableToken(tokenList: List<MixedToken>): MixedToken?

    abstract fun requestTokens(
        operator: String?,
        type: String,
        business: Int,
        env: Int,
        mixed: Boolean,
        dynamic: Boolean,
        version: Int,
        fileCount: Int
    ): Observable<List<MixedToken>>

    /** The file's result when the server already holds a file with its MD5, else null. */
    abstract fun quickUpload(
        @FileTypeDef fileType: String,
        bizCode: Int,
        dedupAlgorithm: String?,
        dedupIdentifier: String?,
        dedupChecksum: String?,
        requestTimeout: Long,
    ): UploaderResult?

    /** The KV key of the cached token batch: business 3, type "image" gives "key_token_image_3". */
    fun getTokenKey(business: Int, type: String): String = "key_token_${type}_${business}"

    /** Keeps the token answer as the cached batch of this flow's business and type. */
    fun persistToken(response: String) {
        KVImpl.putString(getTokenKey(uploaderParams.business, uploaderParams.type), response)
    }

    /** Whether the pre-upload chain (file check, EXIF removal, MD5) runs before the upload. */
    open fun needCheckUploadParams(): Boolean = true

    open fun notifyUploadStart() {
        tokenRank++
        analyzer.analyzeUploadStart(currentAvailableToken, uploaderParams.type, tokenRank,
            uploaderParams.business, uploaderParams.business_type, uploaderParams.taskId)
    }

    open fun notifyUploadSuccess(fileSize: Int = 0) {
        val token = currentAvailableToken
        LoggerHolder.logger.i("Uploader-$TAG", "upload success fileId=${token?.fileId} size=$fileSize")
        token?.let { TokenPermitHelper.markFileIdStatus(it.token ?: "", uploaderParams.type, it.fileId ?: "", false) }
        analyzer.analyzeUploadSuccess(token, uploaderParams.type, tokenRank, uploaderParams.business,
            uploaderParams.business_type, uploaderParams.taskId, token?.cloudType ?: -1)
    }

    open fun notifyUploadFailed(errorCode: String?, errorMsg: String?) {
        val token = currentAvailableToken
        token?.let { TokenPermitHelper.markFileIdStatus(it.token ?: "", uploaderParams.type, it.fileId ?: "", false) }
        analyzer.analyzeUploadFailed(token, uploaderParams.type, uploaderParams.taskId, "$errorCode $errorMsg",
            tokenRank, emptyMap(), uploaderParams.business, uploaderParams.business_type, "upload")
    }

    /**
     * Runs the whole upload; the listener hears its progress and its one result. Returns once the
     * token step is done (the put itself goes on on the uploader's threads).
     */
    fun processUploadFlow(listener: UploaderResultListener) {
        if (needCheckUploadParams() && !ProcessorFactory.createPreProcessChain(uploaderParams).proceed()) {
            val code = UploadErrorCode.INTERNAL_ERROR
            listener.onFailed(code.code.toString(), "invalid upload params: ${uploaderParams.filePath ?: uploaderParams.uri}")
            return
        }
        val quickConfig = uploaderParams.uploadConfig?.quickUploadConfig
        if (quickConfig != null && quickConfig.enable && quickConfig.isValid()) {
            val result = quickUpload(uploaderParams.type, uploaderParams.business, "md5",
                quickConfig.md5, quickConfig.subMd5, quickConfig.timeout)
            if (result != null) {
                listener.onProgress(1.0)
                listener.onSuccess(result)
                return
            }
        }
        val cached = fetchAndVerifyTokens()
        if (!cached.isNullOrEmpty()) {
            onTokensReceived(this, listener, cached)
            return
        }
        val config = uploaderParams.uploadConfig?.requestTokenConfig ?: RequestTokenConfig(0, 0L)
        requestTokens(simOperator, uploaderParams.type, uploaderParams.business, uploaderParams.env.ordinal,
            true, false, TokenHelperV1.MIX_API_VERSION, 1)
            .retryWhen { errors -> retryWhenTokenFails(config, errors) }
            .blockingSubscribe(
                { tokens -> onTokensReceived(this, listener, tokens) },
                { error -> onTokenRequestError(this, listener, error) },
                { logOnComplete() })
    }

    /**
     * Puts the file with the given token. The base flow puts the whole file at once; a failed put
     * marks the token failed and goes on with the next token of the batch.
     */
    open fun internalUpload(listener: UploaderResultListener, tokens: List<MixedToken>, token: MixedToken) {
        currentAvailableToken = token
        if (mCanceled.get()) {
            UploadErrorCode.USER_CANCELLED.run { listener.onFailed(code.toString(), errorMsg) }
            return
        }
        notifyUploadStart()
        val file = UploadableFile()
        file.path = uploaderParams.filePath
        file.bytes = uploaderParams.fileBytes
        file.uri = uploaderParams.uri ?: Uri.EMPTY
        val innerUploader = RobusterUploader(token, file, uploaderParams.uploadConfig,
            uploaderParams.uploadConfig?.needInternalRetry ?: true, uploaderParams.useBreakPointContinue)
        uploader = innerUploader
        if (mCanceled.get()) {
            UploadErrorCode.USER_CANCELLED.run { listener.onFailed(code.toString(), errorMsg) }
            return
        }
        innerUploader.setProgressListener { progress -> forwardProgress(listener, progress) }
        innerUploader.putAsync(object : UploaderResultListener {
            override fun onStart() {}

            // The put's progress comes through the progress listener above.
            override fun onProgress(progress: Double) {}

            override fun onSuccess(result: UploaderResult) {
                notifyUploadSuccess(result.contentLength.toInt())
                listener.onSuccess(result)
            }

            override fun onFailed(code: String, message: String) {
                token.hasFailed = true
                notifyUploadFailed(code, message)
                val next = if (mCanceled.get()) null else selectAvailableToken(tokens)
                if (next == null || next.fileId.isNullOrEmpty()) {
                    listener.onFailed(code, message)
                } else {
                    LoggerHolder.logger.i("Uploader-$TAG", "upload failed ($code $message), next token")
                    listener.onTokenAccessed(next)
                    internalUpload(listener, tokens, next)
                }
            }
        })
    }

    open fun cancel() {
        mCanceled.set(true)
        uploader?.cancel()
    }

    /** A failed token request and the number of the attempt it ended (1 for the first). */
    class ThrowableWrapper(val throwable: Throwable, val index: Int)

    companion object {
        private const val TAG = "Flow"

        /** A token batch has come: the first token that passes is put to use. */
        @JvmStatic
        fun onTokensReceived(flow: UploaderFlow, listener: UploaderResultListener, tokens: List<MixedToken>) {
            val usable = tokens.filter { flow.verifyUploadPolicy(it) }
            if (usable.isEmpty()) {
                UploadErrorCode.MIX_TOKEN_ERROR.run {
                    listener.onFailed(code.toString(), errorMsg)
                    flow.notifyUploadFailed(name, errorMsg)
                }
                return
            }
            val token = flow.selectAvailableToken(usable)
            if (token == null || token.fileId.isNullOrEmpty()) {
                UploadErrorCode.UNAVAILABLE_TOKEN_ERROR.run { listener.onFailed(code.toString(), errorMsg) }
                return
            }
            listener.onTokenAccessed(token)
            flow.internalUpload(listener, usable, token)
        }

        /** The token request failed after its retries. */
        @JvmStatic
        fun onTokenRequestError(flow: UploaderFlow, listener: UploaderResultListener, error: Throwable) {
            LoggerHolder.logger.i("Uploader-$TAG", "requestTokens failed: $error")
            UploadErrorCode.MIX_TOKEN_ERROR.run {
                listener.onFailed(code.toString(), error.message ?: errorMsg)
                flow.notifyUploadFailed(name, error.message ?: errorMsg)
            }
        }

        @JvmStatic
        fun logOnComplete() {
            LoggerHolder.logger.i("Uploader-$TAG", "requestTokens complete")
        }

        /** Numbers the token request's failures: the first failure is attempt 1. */
        @JvmStatic
        fun wrapThrowable(throwable: Throwable, index: Int?): ThrowableWrapper = ThrowableWrapper(throwable, index ?: 0)

        /**
         * The retry rule of the token request: attempt n (n up to config.retryCount) is retried
         * after config.timeInterval milliseconds; the failure after the last retry ends the request.
         */
        @JvmStatic
        fun retryDelayOrError(config: RequestTokenConfig, wrapper: ThrowableWrapper): Observable<Long> {
            return if (wrapper.index <= config.retryCount) {
                Observable.timer(config.timeInterval, TimeUnit.MILLISECONDS)
            } else {
                Observable.error(wrapper.throwable)
            }
        }

        /** The token request's retryWhen: each failure, numbered, through retryDelayOrError. */
        @JvmStatic
        @JvmName("c")
        fun retryWhenTokenFails(config: RequestTokenConfig, errors: Observable<Throwable>): Observable<Long> {
            return errors.zipWith(Observable.range(1, config.retryCount + 1),
                BiFunction<Throwable, Int, ThrowableWrapper> { t, i -> wrapThrowable(t, i) })
                .flatMap { retryDelayOrError(config, it) }
        }

        /** The put's progress (0 to 1) to the flow's listener. */
        @JvmStatic
        @JvmName("d")
        fun forwardProgress(listener: UploaderResultListener, progress: Double) {
            listener.onProgress(progress)
        }

        /** The same forwarding, as the shared lambda class app.bridge6.SourceBridge calls it. */
        @JvmStatic
        @JvmName("h")
        fun forwardRetryProgress(listener: UploaderResultListener, progress: Double) {
            listener.onProgress(progress)
        }
    }
}
