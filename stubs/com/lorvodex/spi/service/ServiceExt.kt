// Stand-in for the in-house SPI library's Kotlin lookup (a private library, not served): the
// implementation of the interface that META-INF/services lists with no alias, or none.
package com.lorvodex.spi.service

import kotlin.reflect.KClass

fun <T : Any> service(type: KClass<T>): T? = ServiceLoader.with(type.java).getService()
