/*
 * Visits items with their index, from newest (index 0) to oldest.
 */
@file:JvmName("StringDequeKt")

package com.soltarex.chat.datacenter.model

fun StringDeque.forEach(block: (index: Int, value: String) -> Unit) {
    deque.forEachIndexed { index, s ->
        block(index, s)
    }
}
