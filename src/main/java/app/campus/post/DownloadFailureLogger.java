/*
 * Coroutine body that logs one failed image download, with its URL and exception, under the
 * CampusEditPostActivity tag. create builds a new instance carrying the same URL and exception for
 * the given continuation. invoke creates that instance and runs it with Unit, and invokeSuspend
 * only writes the log line, without suspending.
 */
package app.campus.post;

import app.log.AppLogger;
import kotlin.jvm.functions.Function2;

/**
 * 下载失败记录器。
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.soltarex.post.activity.CampusEditPostActivity$downloadAndShowImages$4$1", f = "CampusEditPostActivity.kt", l = {}, m = "invokeSuspend")
public final class DownloadFailureLogger extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final String url;
    public final Exception exception;

    public DownloadFailureLogger(String url, Exception exception, kotlin.coroutines.Continuation<? super DownloadFailureLogger> completion) {
        super(2, (kotlin.coroutines.Continuation) completion);
        this.url = url;
        this.exception = exception;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> completion) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new DownloadFailureLogger(url, exception, (kotlin.coroutines.Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DownloadFailureLogger) (Object) create(p1, (kotlin.coroutines.Continuation<?>) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed result carries a failure, before anything is logged.
        kotlin.ResultKt.throwOnFailure(obj);
        // The message joins a fixed download-failed prefix with the URL, and the exception is
        // passed to the logger as its own argument.
        AppLogger.error("CampusEditPostActivity", "下载失败: " + url, exception);
        return kotlin.Unit.INSTANCE;
    }
}
