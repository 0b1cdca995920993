/*
 * Bounded newest-first list of strings; forEach in StringDequeKt walks the same internal deque.
 */
package com.soltarex.chat.datacenter.model

import java.util.ArrayDeque

class StringDeque(private val limit: Int) {
    internal val deque = ArrayDeque<String>(limit)

    fun add(item: String) {
        // When full, the oldest (last) entry goes before the new one is put in front; limit 2,
        // adding a, b, c leaves c, b.
        if (deque.size == limit) {
            deque.removeLast()
        }
        deque.addFirst(item)
    }

    fun clear() {
        deque.clear()
    }

    operator fun get(index: Int): String {
        return if (index < 0 || index >= deque.size) {
            throw IndexOutOfBoundsException("Index: $index, Size: ${deque.size}")
        } else {
            deque.toTypedArray()[index]
        }
    }

    fun isSame(otherDeque: StringDeque): Boolean {
        if (this.size() != otherDeque.size()) {
            return false
        }
        // Order matters: sizes must match and the strings at each index must be equal, newest
        // first.
        otherDeque.deque.forEachIndexed { index, s ->
            if (this[index] != s) {
                return false
            }
        }
        return true
    }
    fun size(): Int {
        return deque.size
    }


}
