/*
 * Runnable whose kind selects one of two dispatch paths over two untyped fields, so the fields'
 * types must match the kind. With kind 0, first must be a Streams.Callback and second a
 * StreamDispatcher.Listener, passed to StreamDispatcher.dispatch. Any other kind casts them to a
 * FileFinderDispatcher and a FileDescOverflowPolicy for FileFinderDispatcher.dispatch; wrong types
 * throw ClassCastException when run.
 */
package com.tencent.gaya.foundation.internal;

import com.tencent.gaya.foundation.api.comps.tools.files.FileFinder;
import com.tencent.gaya.framework.tools.Streams;

public final class DispatchRunnable implements Runnable {

    // 0: stream callback, otherwise file finder overflow handling
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public final void run() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch(kind) {
            case 0:
                Streams.Callback callback = (Streams.Callback)first;
                StreamDispatcher.Listener listener = (StreamDispatcher.Listener)second;
                StreamDispatcher.dispatch(callback, listener);
                return;
            default:
                FileFinderDispatcher finder = (FileFinderDispatcher)first;
                FileFinder.FileDescOverflowPolicy policy = (FileFinder.FileDescOverflowPolicy)second;
                FileFinderDispatcher.dispatch(finder, policy);
        }
    }
}
