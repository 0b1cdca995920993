/*
 * Delivers service-loading results on the main thread and offers helpers to run tasks on the main
 * thread or on one background thread. successCallback and errorCallback always post to the main
 * thread. There each callback registered for the result's class name and alias is notified and
 * then removed, and the global listener is told last. When debug is on, a log entry is posted to
 * the log center's own handler. spiBeforeCall and spiAfterCall forward to the global listener on
 * the caller's thread.
 */
package com.lorvodex.spi.service

import android.os.Handler
import android.os.Looper

import com.lorvodex.spi.service.data.ServiceErrorResult
import com.lorvodex.spi.service.data.ServiceResult

import log.LogCenter
import log.LogLevel

import java.util.concurrent.Executors

object SPIUtil {

    // 单线程池
    private val workPool = Executors.newSingleThreadExecutor()
    // 主线程handler
    private val mainHandler = Handler(Looper.getMainLooper())


    // ---=== for service ===---
    /**
     * 服务加载成功回调-主线程
     */
    @JvmStatic
    fun successCallback(result: ServiceResult) {
        // Posting even from the main thread defers the callbacks until the current main-thread
        // message finishes.
        postActionToMainThreadAnyway {
            successCallbackOnMainThread(result)
        }
    }

    /**
     * 服务加载失败回调-主线程
     */
    @JvmStatic
    fun errorCallback(errorResult: ServiceErrorResult) {
        postActionToMainThreadAnyway {
            errorCallbackOnMainThread(errorResult)
        }
    }

    /**
     * 判断是否是主线程
     */
    @JvmStatic
    fun isMainThread(): Boolean {
        // Compares the calling thread with the main looper's thread object.
        return Thread.currentThread() == Looper.getMainLooper().thread
    }

    /**
     * 同步主线程执行
     */
    @JvmStatic
    fun postActionToMainThread(task: Runnable) {
        // On the main thread the task runs inline before this returns. From any other thread it is
        // queued and runs later.
        if (SPIUtil.isMainThread()) {
            task.run()
        } else {
            mainHandler.post(task)
        }
    }

    /**
     * 异步主线程执行
     */
    @JvmStatic
    fun postActionToMainThreadAnyway(task: Runnable) {
        mainHandler.post(task)
    }

    /**
     * 工作线程执行
     */
    @JvmStatic
    fun postActionToWorkThread(task: Runnable) {
        // Tasks run one at a time in submission order. The Future returned by submit is dropped,
        // so an exception thrown by a task stays inside it and is not rethrown.
        workPool.submit(task)
    }

    /**
     * 延时主线程执行
     */
    @JvmStatic
    fun postDelayActionToMainThread(task: Runnable, delayInMillis: Long) {
        // The delay counts from now, and the task still runs on the main thread.
        mainHandler.postDelayed(task, delayInMillis)
    }

    private fun successCallbackOnMainThread(result: ServiceResult) {
        if (ServiceLoader.getIsDebug()) {
            val logBlock: (LogCenter.LogEntry) -> Unit = {
                it.level = LogLevel.INFO
                it.tag = "SPI"
                it.message = "get service success," +
                        "service name = ${result.iClazzName}, " +
                        "service alias  = ${result.alias}," +
                        "service instance = ${result.serviceImpl}"
            }
            // Logging runs on the log center's own handler
            LogCenter.instance.handler.post { LogCenter.instance.log(logBlock) }
        }
        // Each callback is removed right after onSuccess, so it is told once for this class and
        // alias. Null entries are skipped, and nothing happens if no list exists for that name or
        // alias.
        ServiceManager.spiCallbacks[result.iClazzName]?.get(result.alias)?.forEach {
            it?.let {
                it.onSuccess(result)
                ServiceManager.deleteSpiCallback(result.iClazzName, result.alias, it)
            }
        }
        // The global listener, if one is set, hears about the result after every per-service
        // callback.
        ServiceLoader.getSpiGlobalListener()?.onSuccess(result)
    }


    private fun errorCallbackOnMainThread(result: ServiceErrorResult) {
        if (ServiceLoader.getIsDebug()) {
            val logBlock: (LogCenter.LogEntry) -> Unit = {
                it.level = LogLevel.ERROR
                it.tag = "SPI"
                it.message = "get service failed, " +
                        "service name = ${result.iClazzName}," +
                        "alias = ${result.alias}," +
                        "service instance = ${result.serviceImpl}," +
                        "errorMsg = ${result.throwable?.message}"
            }
            // Logging runs on the log center's own handler
            LogCenter.instance.handler.post { LogCenter.instance.log(logBlock) }
        }
        // The same pattern as the success path: onError is called on each non-null callback, which
        // is then removed.
        ServiceManager.spiCallbacks[result.iClazzName]?.get(result.alias)?.forEach {
            it?.let {
                it.onError(result)
                ServiceManager.deleteSpiCallback(result.iClazzName, result.alias, it)
            }
        }
        ServiceLoader.getSpiGlobalListener()?.onError(result)
    }

    @JvmStatic
    fun spiBeforeCall(instanceName: String, addition: String) {
        // This runs on the caller's thread, unlike the result callbacks, and does nothing when no
        // global listener is set.
        ServiceLoader.getSpiGlobalListener()?.beforeCall(instanceName,addition)
    }
    @JvmStatic
    fun spiAfterCall(instanceName: String, addition: String) {
        ServiceLoader.getSpiGlobalListener()?.afterCall(instanceName,addition)
    }

}
