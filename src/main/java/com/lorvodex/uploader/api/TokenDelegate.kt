package com.lorvodex.uploader.api

import reactive.LifecycleObservable

interface TokenDelegate {
    /**
     * Returns the request result as a lifecycle-bound observable of String.
     */
    fun configTokenService(
        business: Int,
        type: String,
        fileCount: Int,
        version: Int
    ): LifecycleObservable<String>
}
