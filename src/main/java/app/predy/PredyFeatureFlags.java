/*
 * Wraps the Predy config reads in Kotlin lazies. Each value is computed once, on its first
 * getValue, rather than when the class loads.
 */
package app.predy;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class PredyFeatureFlags {

    public static final Lazy msaaEnabled = LazyKt.lazy(MsaaFlag.INSTANCE);

    public static final Lazy gles3Enabled = LazyKt.lazy(Gles3Flag.INSTANCE);

    public static final Lazy newPreloadEnabled = LazyKt.lazy(NewPreloadFlag.INSTANCE);

    public static final Lazy preloaderBizNames = LazyKt.lazy(PreloaderBizNames.INSTANCE);

    public static final Lazy newStatisticsEnabled;

    static {
        // The preloader config lazy value is created but never kept.
        LazyKt.lazy(PreloaderConfig.INSTANCE);
        newStatisticsEnabled = LazyKt.lazy(NewStatisticsFlag.INSTANCE);
    }
}
