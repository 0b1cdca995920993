package com.lorvodex.library.videoedit.asr

import com.google.gson.reflect.TypeToken
import abtest.AbTestHolder
import config3.ConfigHolder
import logging.LogPrinter

/**
 * Each value is read once, on first access, and logged. Later config changes are not seen for the
 * life of the process. Experiment flags come from the experiment cache (AbTestHolder); sizes, slice
 * config and flush come from the config center (ConfigHolder).
 */
object RealtimeASRExpAndConfigCenter {
    private const val TAG = "RealtimeASRExpAndConfigCenter"

    //是否使用send executor
    val enableUseSendExecutor: Boolean by lazy {
        val default = false // 默认值为false
        val value: Boolean = AbTestHolder.abConfig.getOrCache(
            "ves_c_andr_enable_asr_use_send_executor",
            object : TypeToken<Boolean>() {}.type,
            default
        )
        LogPrinter.info(TAG, "enableUseSendExecutor: $value")
        value
    }

    //是否配置了asr max send message task size
    val enableASRMaxSendMessageTaskSize: Boolean by lazy {
        val default = false // 默认值为false
        val value: Boolean = AbTestHolder.abConfig.getOrCache(
            "ves_c_andr_enable_asr_max_send_message_task_size",
            object : TypeToken<Boolean>() {}.type,
            default
        )
        LogPrinter.info(TAG, "enableASRMaxSendMessageTaskSize: $value")
        value
    }

    //配置MaxSendMessageTaskSize
    val asrMaxSendMessageTaskSize: Int by lazy {
        val default = 25 // 默认值为25
        val value: Int = ConfigHolder.instance.getValue(
            "ves_c_andr_asr_max_send_message_task_size",
            object : TypeToken<Int>() {}.type,
            default
        )
        LogPrinter.info(TAG, "asrMaxSendMessageTaskSize: $value")
        value
    }

    //配置ASR切片持续时间
    val asrSliceDurationMsConfig: RealtimeASRSliceDurationConfig by lazy {
        val default = RealtimeASRSliceDurationConfig() // 使用默认配置
        // Parsed as a whole object; a default-constructed instance is passed in as the fallback.
        val value: RealtimeASRSliceDurationConfig = ConfigHolder.instance.getValue(
            "ves_c_andr_asr_slice_duration_config",
            object : TypeToken<RealtimeASRSliceDurationConfig>() {}.type,
            default
        )
        LogPrinter.info(TAG, "asrSliceDurationMsConfig: $value")
        value
    }

    //是否开启动态切片时长
    val enableDynamicSliceDuration: Boolean by lazy {
        val default = false // 默认值为false
        val value: Boolean = AbTestHolder.abConfig.getOrCache(
            "ves_c_andr_enable_asr_dynamic_slice_duration",
            object : TypeToken<Boolean>() {}.type,
            default
        )
        LogPrinter.info(TAG, "enableDynamicSliceDuration: $value")
        value
    }

    //asr任务队列忙碌时的大小阈值
    val asrTaskQueueBusySize: Int by lazy {
        // Queue length at which the ASR task queue counts as busy.
        val default = 20 // 默认值为20
        val value: Int = ConfigHolder.instance.getValue(
            "ves_c_andr_asr_task_queue_busy_size",
            object : TypeToken<Int>() {}.type,
            default
        )
        LogPrinter.info(TAG, "asrTaskQueueBusySize: $value")
        value
    }

    // 是否开启ASR flush（默认开启）
    val enableASRFlush: Boolean by lazy {
        // Unlike the other switches, this defaults to on and comes from ConfigProvider instead of
        // the experiment provider.
        val default = true // 默认值为true（开启）
        val value: Boolean = ConfigHolder.instance.getValue(
            "ves_c_andr_enable_asr_flush",
            object : TypeToken<Boolean>() {}.type,
            default
        )
        LogPrinter.info(TAG, "enableASRFlush: $value")
        value
    }
}
