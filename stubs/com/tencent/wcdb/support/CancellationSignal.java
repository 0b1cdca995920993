package com.tencent.wcdb.support;

/**
 * Stand-in for WCDB's cancellation signal (see com.tencent.wcdb.database.SQLiteDatabase): cancels
 * the Android signal that the query it is handed to runs with.
 */
public final class CancellationSignal {
    public final android.os.CancellationSignal signal = new android.os.CancellationSignal();

    public void cancel() {
        signal.cancel();
    }

    public boolean isCanceled() {
        return signal.isCanceled();
    }
}
