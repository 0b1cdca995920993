/*
 * Stand-in for TheRouter's route entry (see com.therouter.TheRouter): a path and the Activity class
 * that it opens.
 */
package com.therouter.router

class RouteItem(
    val path: String,
    val className: String,
    val action: String,
    val description: String,
)
