/*
 * Stand-in for TheRouter (com.therouter), the route library that the app's code calls and that no
 * registry here serves. A small working router: route tables register their RouteItems, and a
 * Navigator opens the Activity registered for a URL with its extras and flags.
 */
package com.therouter

import android.content.Context
import com.therouter.router.Navigator
import com.therouter.router.RouteInitializer
import java.util.ServiceLoader

object TheRouter {

    /** The application context, used when a navigation is given no context. */
    @JvmStatic
    var context: Context? = null
        private set

    /** Keeps the context and loads every route table listed for [RouteInitializer]. */
    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
        for (table in ServiceLoader.load(RouteInitializer::class.java, TheRouter::class.java.classLoader)) {
            table.init()
        }
    }

    @JvmStatic
    fun build(url: String): Navigator = Navigator(url)
}
