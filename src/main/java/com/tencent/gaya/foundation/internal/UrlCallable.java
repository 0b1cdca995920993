/*
 * Callable holding a URL whose call returns NetUrlConnector.getUrlHostInfo for it under every
 * kind; an UnknownHostException reaches a Future caller wrapped in ExecutionException.
 */
package com.tencent.gaya.foundation.internal;

import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;

public final class UrlCallable implements Callable {

    public final int kind;
    public final URL url;

    public UrlCallable(URL url, int kind) {
        this.kind = kind;
        this.url = url;
    }

    public final Object call() throws UnknownHostException {
        int kind = this.kind;
        URL url = this.url;
        switch(kind) {
            case 0:
                return NetUrlConnector.getUrlHostInfo(url);
            default:
                return NetUrlConnector.getUrlHostInfo(url);
        }
    }
}
