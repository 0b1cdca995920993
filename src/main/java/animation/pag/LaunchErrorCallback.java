/*
 * Adapts a two-argument Kotlin callback that receives a plugin name and a launch exception. It
 * logs the failure under the animation view tag, then forwards both arguments to the wrapped
 * handler when one is present.
 */
package animation.pag;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import app.log.AppLogger;
import com.lorvodex.petal.core.common.exc.PetalLaunchException;
import kotlin.jvm.functions.Function2;

public final class LaunchErrorCallback extends Lambda implements Function2 {

    public final Function2<String, PetalLaunchException, Unit> onError;

    public LaunchErrorCallback(PagLoadErrorHandler onError) {
        super(2);
        this.onError = onError;
    }

    public final void reportError(String pluginName, PetalLaunchException exception) {
        AppLogger.error("XYAnimationView", "launchPagPlugin load pag plugin pluginName: " + pluginName + " error:" + exception.getMessage());
        Function2<String, PetalLaunchException, Unit> function2 = this.onError;
        // With no handler the failure is only logged.
        if (function2 != null) {
            function2.invoke(pluginName, exception);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        reportError((String) obj, (PetalLaunchException) obj2);
        return Unit.INSTANCE;
    }
}
