/*
 * Pairs one FeedDetailPost value with a has_more Boolean flag.
 */
package com.soltarex.feed.model

/**
 * Being a data class, equality and copy() cover both properties.
 */
data class FeedDetailPostInner(
    val posts: FeedDetailPost,
    val has_more: Boolean
)
