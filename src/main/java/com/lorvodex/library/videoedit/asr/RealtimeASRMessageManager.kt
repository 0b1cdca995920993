/*
 * Broadcasts ASR message strings to a shared listener list, either directly or through a given
 * executor. Every list access locks the object, so listeners run under that lock in the order they
 * registered.
 */
package com.lorvodex.library.videoedit.asr

import java.util.concurrent.ExecutorService

object RealtimeASRMessageManager {

    private val listeners: MutableList<IRealtimeASRMessageListener> = mutableListOf()

    @Synchronized
    fun deliverMessage(message: String) {
        listeners.forEach {
            it.handleMessage(message)
        }
    }

    fun deliverMessage(message: String, executorService: ExecutorService) {
        executorService.execute { deliverMessage(message) }
    }

    @Synchronized
    fun getListenerCount(): Int {
        return listeners.size
    }

    @Synchronized
    fun registerBroadcastListener(listener: IRealtimeASRMessageListener) {
        // Duplicates are kept, so a listener added twice gets each message twice.
        listeners.add(listener)
    }

    @Synchronized
    fun unregisterBroadcastListener(listener: IRealtimeASRMessageListener) {
        listeners.remove(listener)
    }

    @Synchronized
    fun clearAllListeners() {
        listeners.clear()
    }
}
