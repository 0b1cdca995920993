/*
 * Callable that returns NetUrlConnector.getLocalHostInfo() for every kind, as both branches make
 * the same call and may throw UnknownHostException.
 */
package com.tencent.gaya.foundation.internal;

import java.net.UnknownHostException;
import java.util.concurrent.Callable;

public final class ValueCallable implements Callable {

    public final int kind;

    public ValueCallable(int kind) {
        this.kind = kind;
    }

    public final Object call() throws UnknownHostException {
        switch(this.kind) {
            case 0:
                return NetUrlConnector.getLocalHostInfo();
            default:
                return NetUrlConnector.getLocalHostInfo();
        }
    }
}
