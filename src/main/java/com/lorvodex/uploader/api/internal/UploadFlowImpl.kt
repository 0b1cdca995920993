/*
 * Runs the token and upload bookkeeping for one file upload, plus a blocking "quick upload" dedup
 * check. Cached token permits are read from key-value storage and checked for expiry and spare
 * file ids; when they fail, fresh permits are requested from the network and their file ids
 * recorded in TokenPermitHelper. selectAvailableToken then binds one token and file id to the
 * current file. The notify callbacks record or drop that file's pending id, keyed by token, type
 * and path. All of this reads uploaderParams and the inherited currentAvailableToken.
 */
package com.lorvodex.uploader.api.internal

import app.log.AppLogger
import app.log.BusinessType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorvodex.uploader.api.FileTypeDef
import com.lorvodex.uploader.api.MixedToken
import com.lorvodex.uploader.api.QuickUpload
import com.lorvodex.uploader.api.RobusterConfiguration
import com.lorvodex.uploader.api.RobusterParams
import com.lorvodex.uploader.api.RobusterTokenPermit
import com.lorvodex.uploader.api.UploaderResult
import com.lorvodex.uploader.api.UploaderTrackLite
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import app.util4.GsonProvider
import logging.Logger2
import uploaderlog.LoggerHolder
import retrofit2.RetrofitHolder
import okhttp3.xhs.RequestTag
import io.reactivex.Observable

/**
 * Open so subclasses can override individual steps of the flow.
 */
internal open class UploadFlowImpl(uploaderParams: RobusterParams) : UploaderFlow(uploaderParams) {

    companion object {
        /**
         * Every log call here uses "Uploader-" followed by this value as its tag.
         */
        const val TAG = "Flow"
        const val ACTION_UPLOAD_TIMEOUT = "action_upload_timeout"
        const val PARAM_TIMEOUT_PATH = "param_timeout_path"
    }

    /**
     * Always returns true, so no token is rejected on policy grounds in this class.
     */
    override fun verifyUploadPolicy(mixToken: MixedToken): Boolean {
        return true
    }

    /**
     * Returns null in two cases: nothing is cached, or any cached token fails verifyToken. In the
     * second case each token's helper state is cleared first. Otherwise it returns a fresh
     * ArrayList copy of the cached list.
     */
    override fun fetchAndVerifyTokens(): List<MixedToken>? {
        val tokenStr = KVImpl.getString(getTokenKey(uploaderParams.business, uploaderParams.type), "")
        if (tokenStr.isEmpty()) {
            return null
        }
        val permitData = Gson().fromJson(tokenStr, MixedTokenPermit::class.java).data
        // A null data or permit list becomes an empty list, which verifyToken rejects, so this
        // path also returns null.
        val tokenList = permitData?.uploadTempPermits as? List<MixedToken> ?: ArrayList()
        if (!verifyToken(tokenList)) {
            val msg = "fetchAndVerifyTokens token expired, type=${uploaderParams.type}"
            LoggerHolder.logger.i("Uploader-$TAG", msg)
            // Stale tokens are cleared so that none of their file ids can be handed out again.
            for (mixedToken in tokenList) {
                mixedToken.token?.let {
                    TokenPermitHelper.clear(it, uploaderParams.type)
                }
            }
            return null
        }
        return ArrayList(tokenList)
    }

    /**
     * All-or-nothing check: true only when every token is non-empty, is not yet within ten minutes
     * of its expiry, and still has available file ids.
     */
    override fun verifyToken(tokenList: List<MixedToken>): Boolean {
        // An empty list never verifies, which sends callers down the request-new-tokens path.
        if (tokenList.isEmpty()) return false
        val currentTime = System.currentTimeMillis() / 1000
        var unusedCount = 0
        for (mixedToken in tokenList) {
            // expiredTime is in milliseconds and is converted to seconds before the 600-second
            // margin is taken off. For example, 3_600_000 ms gives 3600 s, minus 600 gives 3000,
            // so at a current time of 3001 the token no longer counts.
            val expiredTime = mixedToken.expiredTime / 1000 - TimeUnit.MINUTES.toSeconds(10) // 提前10分钟视为过期
            val token = mixedToken.token
            if (!token.isNullOrEmpty() && currentTime <= expiredTime) {
                if (TokenPermitHelper.getAvailableFileIds(mixedToken.token,
                            uploaderParams.type).isNotEmpty()) {
                    unusedCount++
                }
            }
        }
        val msg = "verifyToken $unusedCount, ${tokenList.size}"
        LoggerHolder.logger.i("Uploader-$TAG", msg)
        // For example, with 3 tokens of which 2 pass, 2 != 3, so the whole set is treated as
        // invalid.
        return unusedCount == tokenList.size
    }

    /**
     * Keeps tokens that have not failed and that have either a free file id or a pending id
     * already recorded for this file path. From those it picks the highest qos.
     */
    override fun selectAvailableToken(tokenList: List<MixedToken>): MixedToken? {
        val validTokenList = tokenList.filter {
            val availableFileIds = TokenPermitHelper.getAvailableFileIds(it.token, uploaderParams.type)
            val pendingFileId = TokenPermitHelper.getPendingFileId(it.token, uploaderParams.type, uploaderParams.filePath ?: "")
            !it.hasFailed && (availableFileIds.isNotEmpty() || pendingFileId.isNotEmpty())
        }
        // maxByOrNull returns null for an empty list; on a qos tie it keeps the first such token.
        var bestSelectToken = validTokenList.maxByOrNull { it.qos }
        if (bestSelectToken != null) {
            val pendingFileId = TokenPermitHelper.getPendingFileId(
                bestSelectToken.token, uploaderParams.type, uploaderParams.filePath ?: "")
            // A pending id for this path is preferred, so a retried upload of the same file reuses
            // its earlier file id. Otherwise the token passed the filter on its available ids, and
            // the first one is used.
            val fileId: String = pendingFileId.ifEmpty {
                TokenPermitHelper.getAvailableFileIds(bestSelectToken.token,
                        uploaderParams.type).first()
            }
            // Copies the upload's context onto the chosen token so later steps can read file,
            // business and type from it.
            bestSelectToken.fileId = fileId
            bestSelectToken.filePath = uploaderParams.filePath
            bestSelectToken.fileBytes = uploaderParams.fileBytes
            bestSelectToken.bizCode = uploaderParams.business
            bestSelectToken.fileType = uploaderParams.type
            val msg = "selectAvailableToken filePath=${bestSelectToken.filePath} " +
                    "fileId=${bestSelectToken.fileId} " + "pendingFileId=$pendingFileId " + "masterCloudId=${bestSelectToken.masterCloudId}"
            LoggerHolder.logger.i("Uploader-$TAG", msg)
        }
        // Runs even when no token was chosen; in that case it is called with empty token and file
        // id strings.
        TokenPermitHelper.markFileIdStatus(bestSelectToken?.token ?: "",
                uploaderParams.type, bestSelectToken?.fileId ?: "",
                false)
        return bestSelectToken
    }

    /**
     * Chooses one source for raw permit JSON. A configured tokenDelegate wins. After that come the
     * login-free endpoint, which always asks for one file, then the Capa endpoint when its option
     * is enabled, then the general endpoint.
     */
    override fun requestTokens(operator: String?,
        type: String,
        business: Int,
        env: Int,
        mixed: Boolean,
        dynamic: Boolean,
        version: Int,
        fileCount: Int): Observable<List<MixedToken>> {
        // A failed service lookup is logged and then handled the same way as a null service.
        val tokenService = try {
            RetrofitHolder.RetrofitClients.getServiceByName(TokenService::class.java, "edith") as TokenService
        } catch (e: Exception) {
            Logger2.logThrowable("Uploader-$TAG", e)
            null
        }

        if (tokenService == null) {
            AppLogger.warn(BusinessType.CAPA_LOG, "Uploader-$TAG",
                    "requestTokens tokenService is null")
            // An empty Observable completes without emitting, so subscribers receive no token
            // list.
            return Observable.empty()
        }
        var observable: Observable<String>? = null
        RobusterConfiguration.tokenDelegate?.let {
            // doOnError only prints the error; it still reaches downstream subscribers.
            observable = it.configTokenService(business, type, fileCount,
                    RobusterConfiguration.securityTokenVersion).doOnError { error ->
                error.printStackTrace()
            }
        }
        val requestTokens = when {
            observable != null -> observable!!
            TokenPermitHelper.withoutLogin(business, type) -> {
                tokenService.getTokenPermitIgnoreLogin(business,
                        scene = type,
                        fileCount = 1,
                        version = RobusterConfiguration.securityTokenVersion)
            }

            TokenPermitHelper.isCapaBusiness(business) && TokenPermitHelper.isCapaTokenAPIOptEnable() -> {
                tokenService.getTokenPermitForCapa(business, scene = type,
                        fileCount = fileCount,
                        version = RobusterConfiguration.securityTokenVersion)
            }
            else -> {
                tokenService.getTokenPermit(business, scene = type, fileCount = fileCount,
                        version = RobusterConfiguration.securityTokenVersion)
            }
        }
        // Each raw response string is parsed, persisted and turned into permits by
        // requestTokensBody.
        return requestTokens.map { requestTokensBody(it) }
    }

    /**
     * Parses the response with a new Gson instance. When data is present, the raw response goes to
     * persistToken and each permit's file ids are recorded for this upload type. A null response
     * or null data gives null.
     */
    fun requestTokensBody(response: String): List<RobusterTokenPermit>? {
        LoggerHolder.logger.i("Uploader-$TAG", "requestTokens")
        val permit = Gson().fromJson(response, MixedTokenPermit::class.java)
        return if (permit != null && permit.data != null) {
            LoggerHolder.logger.i("Uploader-$TAG", "requestTokens permit size=${permit.data?.uploadTempPermits?.size}")
            persistToken(response)
            // map is used for the persistFileIds side effect; it returns the same permit objects.
            permit.data?.uploadTempPermits?.map {
                TokenPermitHelper.persistFileIds(it.token, uploaderParams.type, it.fileIds, true)
                it
            }
        } else null
    }

    /**
     * Records a pending link from the file path to the current token's file id.
     * selectAvailableToken finds this link through getPendingFileId when the same path is uploaded
     * again.
     */
    override fun notifyUploadStart() {
        super.notifyUploadStart()
        uploaderParams.filePath?.let {
            // Missing token or file id values are passed as empty strings rather than skipping the
            // call.
            TokenPermitHelper.markPendingFileId(currentAvailableToken?.token ?: "",
                    uploaderParams.type,
                    it, currentAvailableToken?.fileId ?: "")
        }
    }

    /**
     * Drops the pending link for this path, so a later attempt does not get this file id back as a
     * pending match.
     */
    override fun notifyUploadFailed(errorCode: String?, errorMsg: String?) {
        super.notifyUploadFailed(errorCode, errorMsg)
        uploaderParams.filePath?.let {
            TokenPermitHelper.deletePendingFileId(currentAvailableToken?.token ?: "",
                    uploaderParams.type,
                    it)
        }
        val tokenMsg = "notifyUploadFailed markFileIdStatus fileId=${currentAvailableToken?.fileId} false"
        LoggerHolder.logger.i("Uploader-$TAG", tokenMsg)
    }

    /**
     * Also drops the pending link on success, matching the failure path.
     */
    override fun notifyUploadSuccess(fileSize: Int) {
        super.notifyUploadSuccess(fileSize)
        uploaderParams.filePath?.let {
            TokenPermitHelper.deletePendingFileId(currentAvailableToken?.token ?: "",
                    uploaderParams.type,
                    it)
        }
        val tokenMsg = "notifyUploadSuccess markFileIdStatus fileId=${currentAvailableToken?.fileId} false"
        LoggerHolder.logger.i("Uploader-$TAG", tokenMsg)
    }

    /**
     * Asks the server whether identical content already exists, using the dedup fields. It blocks
     * until that answer arrives. It returns an UploaderResult only on a hit; a miss, an error or
     * an unavailable service all give null.
     */
    override fun quickUpload(
            @FileTypeDef fileType: String,
            bizCode: Int,
            dedupAlgorithm: String?,
            dedupIdentifier: String?,
            dedupChecksum: String?,
            requestTimeout: Long,
    ): UploaderResult? {
        AppLogger.warn(BusinessType.CAPA_LOG, "Uploader-$TAG", "quickUpload start")

        // 埋点：秒传开始
        UploaderTrackLite.trackQuickUploadStart(
            uploaderParams.business,
            uploaderParams.type,
            dedupIdentifier
        )

        // Start time for diffExecTime, which is reported to tracking.
        val startTime = System.currentTimeMillis()
        val tokenService = try {
            RetrofitHolder.RetrofitClients.getServiceByName(TokenService::class.java, "edith") as TokenService
        } catch (e: Exception) {
            Logger2.logThrowable("Uploader-$TAG", e)
            null
        }
        if (tokenService == null) {
            AppLogger.warn(BusinessType.CAPA_LOG, "Uploader-$TAG",
                "quickUpload tokenService is null")
            UploaderTrackLite.trackQuickUploadFailed(
                uploaderParams.business,
                uploaderParams.type,
                dedupIdentifier,
                "token service is null",
                "token service is null"
            )
            return null
        }
        try {
            var quickUploadResp: QuickUpload? = null
            tokenService.quickUploadStr(
                bizCode,
                scene = fileType,
                dedupAlgorithm = dedupAlgorithm,
                dedupIdentifier = dedupIdentifier,
                dedupChecksum = dedupChecksum,
                tag = if (requestTimeout > 0) object : RequestTag {
                    override fun getRequestTimeoutMs(): Int {
                        return requestTimeout.toInt()
                    }
                } else null
            ).map {
                parseQuickUpload(it)
            }
                .timeout(10, TimeUnit.SECONDS)
                .blockingSubscribe(
                    { quickUploadResp = it },
                    {
                        UploaderTrackLite.trackQuickUploadFailed(
                            uploaderParams.business,
                            uploaderParams.type,
                            dedupIdentifier,
                            "request quick upload error",
                            "request quick upload error"
                        )
                    }
                )

            val diffExecTime = System.currentTimeMillis() - startTime

            // A null response or a false flag takes the else branch. It is tracked with
            // isHitQuicUpload 0, and a missing code or message becomes the string "null" through
            // toString.
            val u = if (quickUploadResp?.data?.uploadResult?.isHitQuickUpload == true) {
                // 埋点：秒传成功
                UploaderTrackLite.trackQuickUploadSuccess(
                    uploaderParams.business,
                    uploaderParams.type,
                    quickUploadResp?.data?.fileId ?: "",
                    diffExecTime.toString(),
                    dedupIdentifier,
                    quickUploadResp?.data?.originFileId ?: "",
                    quickUploadResp?.data?.originVideoId.toString(),
                    quickUploadResp?.data?.previewUrl ?: "",
                    quickUploadResp?.data?.staticUrl ?: "",
                    quickUploadResp?.data?.videoId ?: "",
                    isHitQuicUpload = 1,
                )

                // Built with status 200, fixed "unknown" and -1 values for fields the dedup
                // response does not supply, and the caller's bizCode and fileType.
                UploaderResult(
                    quickUploadResp?.data?.fileId,
                    200,
                    quickUploadResp?.data?.previewUrl,
                    "unknown",
                    -1L,
                    "unknown",
                    "unknown",
                    bizCode,
                    fileType,
                ).also {
                    // Sets these fields straight from the response after construction and marks
                    // the result as a quick-upload hit.
                    it.previewUrl = quickUploadResp?.data?.previewUrl
                    it.videoId = quickUploadResp?.data?.videoId
                    it.file_id = quickUploadResp?.data?.fileId
                    it.hitQuickUpload = true
                }
            } else {
                UploaderTrackLite.trackQuickUploadSuccess(
                    uploaderParams.business,
                    uploaderParams.type,
                    quickUploadResp?.data?.fileId ?: "",
                    diffExecTime.toString(),
                    dedupIdentifier,
                    errorCode = quickUploadResp?.data?.uploadResult?.code.toString(),
                    errorMsg = quickUploadResp?.data?.uploadResult?.message.toString(),
                    isHitQuicUpload = 0,
                )
                null
            }
            return u
        } catch (e: Exception) {
            UploaderTrackLite.trackQuickUploadFailed(
                uploaderParams.business,
                uploaderParams.type,
                dedupIdentifier,
                "request service exception",
                "request service exception"
            )
            e.printStackTrace()
            return null
        }
    }

    /**
     * Deserialises through the shared Gson instance; a TypeToken supplies the QuickUpload target
     * type.
     */
    private fun parseQuickUpload(response: String): QuickUpload? {
        return GsonProvider.getGson().fromJson(response, object : TypeToken<QuickUpload>() {}.type)
    }
}
