/*
 * Stand-in for TheRouter's route map (see com.therouter.TheRouter): the registered routes, matched by
 * scheme, host and path, without the query.
 */
package com.therouter.router

import java.util.concurrent.ConcurrentHashMap

object RouteMap {

    private val routes = ConcurrentHashMap<String, RouteItem>()

    @JvmStatic
    fun add(item: RouteItem) {
        routes[key(item.path)] = item
    }

    @JvmStatic
    fun match(url: String): RouteItem? = routes[key(url)]

    private fun key(url: String): String = url.substringBefore('?').substringBefore('#').trimEnd('/')
}
