package app.functions;

import app.monitor.MiscUtils;

import function.Function1;

/**
 * Lookup error handler for profile uploads: the Throwable is dropped and the caller resumes with
 * null.
 */
public final class ProfileUploadErrorHandler implements Function1 {
    public final h20.i<String> continuation;

    public ProfileUploadErrorHandler(h20.i<? super String> cancellableContinuation) {
        this.continuation = (h20.i<String>) cancellableContinuation;
    }

    @Override
    public final Object invoke(Object value) {
        Throwable error = (Throwable) value;
        MiscUtils.resumeIfActive(null, this.continuation);
        return fz.m.a;
    }
}
