/*
 * Runnable that adds the app lifecycle observer; posted to the main looper.
 */
package com.lorvodex.longlink

import androidx.lifecycle.ProcessLifecycleOwner

object LifecycleRegistrar : Runnable {
    override fun run() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())
    }
}
