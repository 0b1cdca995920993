/*
 * Zero-argument Kotlin function that wraps a FeApmTracker; invoke sends its common fields through
 * FeClientTracker.send and returns Unit.
 */
package com.lorvodex.rn.tracker;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
public final class TrackerUploadAction extends Lambda implements Function0 {
    public final FeApmTracker tracker;

    public TrackerUploadAction(FeApmTracker tracker) {
        super(0);
        this.tracker = tracker;
    }

    @Override
    public final Object invoke() {
        Lazy clientLazy = FeClientTracker.clientLazy;
        FeClientTracker.send(this.tracker.commonFields);
        return kotlin.Unit.INSTANCE;
    }
}
