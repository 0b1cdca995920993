package app.functions;

import app.monitor.MiscUtils;

import function.Function1;

/**
 * Url lookup error handler: the Throwable is discarded and the caller resumes with null rather
 * than an exception.
 */
public final class FileUrlErrorHandler implements Function1 {
    public final h20.i<fz.g<String, String>> continuation;

    public FileUrlErrorHandler(h20.i<? super fz.g<String, String>> cancellableContinuation) {
        this.continuation = (h20.i<fz.g<String, String>>) (h20.i) cancellableContinuation;
    }

    @Override
    public final Object invoke(Object value) {
        Throwable error = (Throwable) value;
        MiscUtils.resumeIfActive(null, this.continuation);
        return fz.m.a;
    }
}
