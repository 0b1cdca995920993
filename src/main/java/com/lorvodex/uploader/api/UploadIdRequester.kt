/*
 * Obtains upload file ids from TokenService through RetrofitHolder and falls back to locally
 * generated ids whenever the reply is unusable or the request fails. Each async request subscribes
 * on a ThreadManager IO dispatcher with an unbound AutoDispose scope and has no observeOn, so
 * listener callbacks are not switched to the main thread. Both the result and error branches of
 * each async request call onSuccess. generate and generateOne supply the fallback ids as hex SHA-1
 * digests of a time-plus-random string.
 */
package com.lorvodex.uploader.api

import android.annotation.SuppressLint
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.lorvodex.uploader.api.internal.CheckVideoFileResult
import com.lorvodex.uploader.api.internal.TokenService
import util.digest.DigestUtil
import java.io.IOException
import kotlin.random.Random
import logging.Logger2
import retrofit2.RetrofitHolder
import org.json.JSONArray
import app.upload.SdkHelper
import tasks.ThreadManager

/**
 * @direction upload generate fileid
 */
object UploadIdRequester {

    interface UploadIdRequestListener {
        fun onSuccess(fileIds: List<String>)
        fun onError(errorMsg: String, errorType: String)
    }

    /**
     * Asks the server for one id; an empty reply or any error yields one locally generated id
     * instead.
     */
    @SuppressLint("RxLeakedSubscription")
    fun requestFileId(listener: UploadIdRequestListener, @FileTypeDef fileType: String = "notes") {
        (RetrofitHolder.RetrofitClients.getService(TokenService::class.java) as TokenService)
            .getQCloudUploadFileName(fileType, 1)
            .subscribeOn(ThreadManager.newIoDispatcher())
            .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
            .subscribe(
                { fileIds ->
                    if (fileIds.isNotEmpty()) {
                        listener.onSuccess(fileIds)
                    } else {
                        listener.onSuccess(generate(1))
                    }
                },
                {
                    listener.onSuccess(generate(1))
                }
            )
    }

    @SuppressLint("RxLeakedSubscription")
    fun requestFileIdList(
        fileNum: Int,
        listener: UploadIdRequestListener,
        fileType: String = "notes"
    ) {
        SdkHelper.logger.i("Uploader-Flow", "requestFileIdList, fileNum: $fileNum")
        (RetrofitHolder.RetrofitClients.getService(TokenService::class.java) as TokenService)
            .getQCloudUploadFileName(fileType, fileNum)
            .subscribeOn(ThreadManager.newIoDispatcher())
            .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
            .subscribe(
                {
                    SdkHelper.logger.i("Uploader-Flow", "requestFileIdList, success")
                    // All-or-nothing fallback: a null reply or one shorter than fileNum discards
                    // the server ids and generates fileNum new ones, so fileNum 3 with 2 returned
                    // gives 3 local ids; a longer reply is passed on whole.
                    if (it == null || it.size < fileNum) { // 客户端生成 fileId
                        listener.onSuccess(generate(fileNum))
                    } else { // 后端生成 fileId
                        listener.onSuccess(it)
                    }
                },
                { error ->
                    Logger2.logThrowable("Uploader-Flow", error)
                    // An error is logged and then handled like a short reply.
                    listener.onSuccess(generate(fileNum))
                }
            )
    }

    @SuppressLint("RxLeakedSubscription")
    fun requestFileNameWithCheckMd5(
        fileNames: List<String>,
        listener: RequestFileNameListener,
        @FileTypeDef fileType: String = "notes"
    ) {
        // Serializes the names as a JSON array string for the request; an empty list sends [].
        val jArray = JSONArray().also {
            for (fileName in fileNames) {
                it.put(fileName)
            }
        }
        (RetrofitHolder.RetrofitClients.getService(TokenService::class.java) as TokenService)
            .getQCloudUploadFileNameV2(jArray.toString(), fileType, 1)
            .subscribeOn(ThreadManager.newIoDispatcher())
            .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
            .subscribe(
                {
                    if (it.isNotEmpty()) {
                        listener.onSuccess(it)
                    } else {
                        // An empty reply becomes a single CheckVideoFileResult holding an empty
                        // string, one generated id and false; the error branch below builds the
                        // same fallback.
                        listener.onSuccess(
                            mutableListOf<CheckVideoFileResult>().also { results ->
                                results.add(CheckVideoFileResult("", generate(1)[0], false))
                            }
                        )
                    }
                },
                {
                    listener.onSuccess(
                        mutableListOf<CheckVideoFileResult>().also { results ->
                            results.add(CheckVideoFileResult("", generate(1)[0], false))
                        }
                    )
                }
            )
    }

    /** for simplify */
    @Throws(NoSuchElementException::class, IOException::class)
    fun requestFieldIdBlockly(fileType: String): String {
        // Blocks the calling thread until the first emission; an Observable that completes without
        // emitting, or an empty id list, throws NoSuchElementException, as the Throws annotation
        // declares.
        return (RetrofitHolder.RetrofitClients.getService(TokenService::class.java) as TokenService)
            .getQCloudUploadFileName(fileType, 1).blockingFirst().first()
    }

    /**
     * Builds num ids independently; num 0 gives an empty list, and a negative num makes the
     * ArrayList constructor throw IllegalArgumentException.
     */
    fun generate(num: Int): MutableList<String> {
        val list = ArrayList<String>(num)
        for (i in 0 until num) {
            // Int multiplication may wrap around; the product only varies the value added to the
            // nanosecond clock.
            val hash = Random.nextInt() * Random.nextInt()
            // Hashes the decimal string of the Long sum of nanoTime and that product, then
            // hex-encodes the digest as the id.
            val result = DigestUtil.sha1(
                (System.nanoTime().plus(hash).toString())
            )
            list.add(DigestUtil.toHex(result))
        }
        return list
    }

    /**
     * Same recipe as one iteration of generate, returning the id directly instead of inside a
     * list.
     */
    fun generateOne(): String {
        val hash = Random.nextInt() * Random.nextInt()
        val result = DigestUtil.sha1(
            (System.nanoTime().plus(hash).toString())
        )
        return DigestUtil.toHex(result)
    }

    /**
     * Listener for requestFileNameWithCheckMd5, which delivers CheckVideoFileResult entries rather
     * than plain id strings.
     */
    interface RequestFileNameListener {
        fun onSuccess(fileNames: List<CheckVideoFileResult>)
        fun onError(errorMsg: String, errorType: String)
    }
}
