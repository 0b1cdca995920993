package manager

import com.soltarex.feed.databinding.FeedMapCommonComponentBinding

/**
 * The detail panel's loading helper (FeedDetailComponent keeps one for its binding); written from
 * its one caller, which only creates it.
 */
class FeedDetailLoadingManager(val binding: FeedMapCommonComponentBinding)
