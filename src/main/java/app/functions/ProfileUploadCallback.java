/*
 * Failure callback for profile uploads: the error code and message are dropped, and the
 * continuation is resumed with null, so uploadProfileSuspend's caller sees a null url.
 */
package app.functions;

import app.monitor.MiscUtils;

import kotlin.jvm.functions.Function2;

public final class ProfileUploadCallback implements Function2 {
    public final kotlinx.coroutines.CancellableContinuation<String> continuation;

    public ProfileUploadCallback(kotlinx.coroutines.CancellableContinuationImpl cancellableContinuationImpl) {
        this.continuation = cancellableContinuationImpl;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        String errCode = (String) first;
        String errMsg = (String) second;
        MiscUtils.resumeIfActive(null, this.continuation);
        return kotlin.Unit.INSTANCE;
    }
}
