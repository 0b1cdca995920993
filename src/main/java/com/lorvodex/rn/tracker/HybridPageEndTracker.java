package com.lorvodex.rn.tracker;

/**
 * The page-end report of a hybrid (RN) page, which each page's LCP data carries from its start;
 * nothing in the app fills or sends it yet.
 */
public final class HybridPageEndTracker {
}
