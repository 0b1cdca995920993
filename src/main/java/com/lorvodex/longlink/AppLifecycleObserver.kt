/*
 * Turns process stop and start events into posted background and foreground tasks, which postTask
 * caches until long-link init finishes.
 */
package com.lorvodex.longlink

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class AppLifecycleObserver : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        LongLinkGlobal.postTask(BackgroundTask)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        LongLinkGlobal.postTask(ForegroundTask)
    }
}
