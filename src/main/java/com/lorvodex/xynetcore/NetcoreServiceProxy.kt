/*
 * Keeps the application context of the given context rather than the caller's own context.
 */
package com.lorvodex.xynetcore

import android.content.Context

internal class NetcoreServiceProxy(context: Context) {

    private var ctx: Context? = null
    private val services = HashSet<Class<*>>()

    init {
        ctx = context.applicationContext
    }

}
