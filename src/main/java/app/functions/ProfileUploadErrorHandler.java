/*
 * Error callback for the profile url lookup: any throwable resumes the waiting continuation with
 * null instead of passing the error on.
 */
package app.functions;

import app.monitor.MiscUtils;

import kotlin.jvm.functions.Function1;

public final class ProfileUploadErrorHandler implements Function1 {
    public final kotlinx.coroutines.CancellableContinuation<String> continuation;

    public ProfileUploadErrorHandler(kotlinx.coroutines.CancellableContinuation<? super String> cancellableContinuation) {
        // Narrows the wildcard type to the String continuation. Because of erasure this cast is
        // not checked at runtime.
        this.continuation = (kotlinx.coroutines.CancellableContinuation<String>) cancellableContinuation;
    }

    @Override
    public final Object invoke(Object value) {
        Throwable error = (Throwable) value;
        MiscUtils.resumeIfActive(null, this.continuation);
        return kotlin.Unit.INSTANCE;
    }
}
