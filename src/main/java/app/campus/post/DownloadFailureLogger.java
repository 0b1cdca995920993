package app.campus.post;

import app.log.AppLogger;
import kotlin.jvm.functions.Function2;

/**
 * 下载失败记录器。
 */
@lz.DebugMetadata(c = "com.soltarex.post.activity.CampusEditPostActivity$downloadAndShowImages$4$1", f = "CampusEditPostActivity.kt", l = {}, m = "invokeSuspend")
public final class DownloadFailureLogger extends lz.SuspendLambda implements Function2 {
    public final String url;
    public final Exception exception;

    public DownloadFailureLogger(String url, Exception exception, jz.Continuation<? super DownloadFailureLogger> completion) {
        super(2, (jz.Continuation) completion);
        this.url = url;
        this.exception = exception;
    }

    @Override
    public final jz.Continuation<fz.Unit> create(Object obj, jz.Continuation<?> completion) {
        // A fresh copy is built for each invocation, carrying the same URL and exception.
        return (jz.Continuation<fz.Unit>) (jz.Continuation) new DownloadFailureLogger(url, exception, (jz.Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DownloadFailureLogger) (Object) create(p1, (jz.Continuation<?>) p2)).invokeSuspend(fz.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kz.CoroutineSingletons coroutineSingletons = kz.CoroutineSingletons.COROUTINE_SUSPENDED;
        fz.ResultKt.throwOnFailure(obj);
        // The exception is passed along with the message so the log keeps its stack trace.
        AppLogger.error("CampusEditPostActivity", "下载失败: " + url, exception);
        return fz.Unit.INSTANCE;
    }
}
