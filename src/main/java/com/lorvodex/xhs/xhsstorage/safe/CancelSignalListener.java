/*
 * Forwards cancellation from an Android CancellationSignal to a WCDB one, so a cancel requested
 * through the platform API also reaches the WCDB query.
 */
package com.lorvodex.xhs.xhsstorage.safe;

import android.os.CancellationSignal;

public final class CancelSignalListener implements CancellationSignal.OnCancelListener {
    public final com.tencent.wcdb.support.CancellationSignal signal;

    public CancelSignalListener(com.tencent.wcdb.support.CancellationSignal sign) {
        this.signal = sign;
    }

    @Override
    public void onCancel() {
        this.signal.cancel();
    }
}
