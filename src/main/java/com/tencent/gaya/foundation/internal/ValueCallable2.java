/*
 * Callable whose kind chooses the source: kind 0 returns ConnectionInfo.AnnounceViewState.fetch(),
 * and any other kind returns NetUrlConnector.getLocalHostInfo().
 */
package com.tencent.gaya.foundation.internal;

import java.net.UnknownHostException;
import java.util.concurrent.Callable;

public final class ValueCallable2 implements Callable {

    public final int kind;

    public ValueCallable2(int kind) {
        this.kind = kind;
    }

    public final Object call() throws UnknownHostException {
        switch(this.kind) {
            case 0:
                return ConnectionInfo.AnnounceViewState.fetch();
            default:
                return NetUrlConnector.getLocalHostInfo();
        }
    }
}
