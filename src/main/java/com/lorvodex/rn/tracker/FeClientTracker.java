package com.lorvodex.rn.tracker;

import app.log.AppLogger;
import app.log.BusinessType;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The front-end client tracker: sends a hybrid page's common fields (artifact, route, sessions,
 * measured data). Sending hands them to the log; the collector is the maker's server.
 */
public final class FeClientTracker {

    /** The one client, made on first use. */
    public static final Lazy<FeClientTracker> clientLazy = LazyKt.lazy(FeClientTracker::new);

    private FeClientTracker() {
    }

    public static void send(FeApmTracker.FeApmCommonFields fields) {
        AppLogger.info(BusinessType.RN_LOG, "FeClientTracker", String.valueOf(fields));
    }
}
