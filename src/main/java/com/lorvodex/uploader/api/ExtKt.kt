/*
 * Returns the element with the largest selector value, or null for an empty iterable; on ties the
 * earliest such element is kept.
 */
package com.lorvodex.uploader.api

inline fun <T, R : Comparable<R>> Iterable<T>.maxByExt(selector: (T) -> R): T? {
    val iterator = iterator()
    if (!iterator.hasNext()) return null
    var maxElem = iterator.next()
    // A single element is returned without calling the selector.
    if (!iterator.hasNext()) return maxElem
    var maxValue = selector(maxElem)
    do {
        val e = iterator.next()
        val v = selector(e)
        if (maxValue < v) {
            maxElem = e
            maxValue = v
        }
    } while (iterator.hasNext())
    return maxElem
}
