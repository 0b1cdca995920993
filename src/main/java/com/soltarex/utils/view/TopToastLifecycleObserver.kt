/*
 * Releases a TopToast view when the lifecycle it watches is destroyed.
 */
package com.soltarex.utils.view

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Toast的生命周期绑定者
 */
internal class TopToastLifecycleObserver(private val holder: TopToast.ToastView) :
    DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        // 释放界面
        holder.rootView.animate().cancel()
        holder.removeFromWindow()
        // Clears the shared slot only if it still holds this view, so a toast shown later stays
        // tracked.
        if (TopToast.currentToast == holder) {
            TopToast.currentToast = null
        }
        // 释放自己
        owner.lifecycle.removeObserver(this)
    }
}
