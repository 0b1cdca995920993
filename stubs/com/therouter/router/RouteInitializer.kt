/*
 * Stand-in for TheRouter's route table interface (see com.therouter.TheRouter): each generated or
 * hand-made route table registers its routes in init().
 */
package com.therouter.router

interface RouteInitializer {
    fun init()
}
