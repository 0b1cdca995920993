/*
 * Puts two upload-flow steps behind the single-method interface o, chosen by kind: 0 casts target
 * to UploadFlowImpl and builds a token request from a String, while any other kind casts target to
 * RequestTokenConfig and maps a wrapped throwable to a retry delay or an error.
 */
package com.lorvodex.uploader.api.internal;

import com.lorvodex.uploader.api.RequestTokenConfig;

import xx.o;

public final class FlowFunction implements o {
    public final int kind;
    public final Object target;

    public FlowFunction(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object apply_2(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return UploadFlowImpl.requestTokensBody((UploadFlowImpl) target, (String) obj);
            default:
                return UploaderFlow.retryDelayOrError((RequestTokenConfig) target, (UploaderFlow.ThrowableWrapper) obj);
        }
    }
}
