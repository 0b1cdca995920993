/*
 * Callable that returns NetUrlConnector.getLoopbackInfo() for every kind, since both branches make
 * the same call.
 */
package com.tencent.gaya.foundation.internal;

import java.util.concurrent.Callable;

public final class SimpleCallable implements Callable {

    public final int kind;

    public SimpleCallable(int kind) {
        this.kind = kind;
    }

    public final Object call() {
        switch(this.kind) {
            case 0:
                return NetUrlConnector.getLoopbackInfo();
            default:
                return NetUrlConnector.getLoopbackInfo();
        }
    }
}
