package app.predy;

import base.Lazy2;

/**
 * Each field wraps the provider whose invoke performs the config read for that flag.
 */
public final class PredyFeatureFlags {

    public static final Lazy2 msaaEnabled = new Lazy2<Object>(MsaaFlag.INSTANCE);

    public static final Lazy2 gles3Enabled = new Lazy2<Object>(Gles3Flag.INSTANCE);

    public static final Lazy2 newPreloadEnabled = new Lazy2<Object>(NewPreloadFlag.INSTANCE);

    public static final Lazy2 preloaderBizNames = new Lazy2<Object>(PreloaderBizNames.INSTANCE);

    public static final Lazy2 newStatisticsEnabled;

    static {
        // The preloader config lazy value is created but never kept.
        new Lazy2<Object>(PreloaderConfig.INSTANCE);
        newStatisticsEnabled = new Lazy2<Object>(NewStatisticsFlag.INSTANCE);
    }
}
