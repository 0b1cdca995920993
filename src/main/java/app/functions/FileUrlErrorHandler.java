/*
 * Error callback for the file-url lookup: any throwable resumes the waiting continuation with
 * null, so the suspended caller gets a missing result instead of an exception.
 */
package app.functions;

import app.monitor.MiscUtils;

import kotlin.jvm.functions.Function1;

public final class FileUrlErrorHandler implements Function1 {
    public final kotlinx.coroutines.CancellableContinuation<kotlin.Pair<String, String>> continuation;

    public FileUrlErrorHandler(kotlinx.coroutines.CancellableContinuation<? super kotlin.Pair<String, String>> cancellableContinuation) {
        // The double cast narrows the wildcard type to the pair continuation. Generics are erased,
        // so no runtime check takes place here.
        this.continuation = (kotlinx.coroutines.CancellableContinuation<kotlin.Pair<String, String>>) (kotlinx.coroutines.CancellableContinuation) cancellableContinuation;
    }

    @Override
    public final Object invoke(Object value) {
        Throwable error = (Throwable) value;
        MiscUtils.resumeIfActive(null, this.continuation);
        return kotlin.Unit.INSTANCE;
    }
}
