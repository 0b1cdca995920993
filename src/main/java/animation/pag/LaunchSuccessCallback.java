/*
 * Adapts a one-argument callback that runs when the plugin loads. It logs a debug line, passes the
 * received string to the wrapped loader, and returns Unit as Kotlin function types require.
 */
package animation.pag;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import app.log.AppLogger;
import kotlin.jvm.functions.Function1;

public final class LaunchSuccessCallback extends Lambda implements Function1 {

    public final Function1<String, Unit> onSuccess;

    public LaunchSuccessCallback(PagAsyncLoader onSuccess) {
        super(1);
        this.onSuccess = onSuccess;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        AppLogger.debug("XYAnimationView", "launchPagPlugin load pag plugin success");
        this.onSuccess.invoke(str);
        return Unit.INSTANCE;
    }
}
