/*
 * Asks the plugin framework to launch the animation_widgets plugin. It wraps the given loader and
 * error handler in logging callbacks, so success runs the loader and failure runs the handler.
 */
package animation.pag;

import kotlin.LazyKt;
import com.lorvodex.petal.pluginmanager.externalapi.PetalExtKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PagLauncher {

    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
        // 懒加载配置
        LazyKt.lazy(PagConfigLoader.INSTANCE);
    }

    public static void launch(PagAsyncLoader loader, PagLoadErrorHandler errorHandler) {
        // 回调参数
        Function1 successCallback = new LaunchSuccessCallback(loader);
        Function2 errorCallback = new LaunchErrorCallback(errorHandler);
        PetalExtKt.launch(
                "animation_widgets",
                successCallback,
                errorCallback,
                true
        );
    }
}
