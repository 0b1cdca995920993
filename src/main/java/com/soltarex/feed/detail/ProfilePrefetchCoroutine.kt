package com.soltarex.feed.detail

import dd.CreatorProfileRepository

/** Prefetches the current creator's profile. */
suspend fun prefetchProfile(relay: FeedDetailActivity, nick: String) {
    // The application context is passed, so the repository never receives the activity itself.
    CreatorProfileRepository.prefetch(relay.applicationContext, nick)
}
