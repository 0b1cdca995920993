/*
 * Lazy initializer for PredyFeatureFlags.preloaderBizNames. It reads a string list from
 * android_predy_preloader_biz_names, passing a new empty ArrayList to getValue as the default.
 */
package app.predy;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import config3.XYConfigCenterImpl;
import config3.ConfigHolder;

public final class PreloaderBizNames extends Lambda implements Function0 {

    public static final PreloaderBizNames INSTANCE = new PreloaderBizNames();

    public PreloaderBizNames() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        XYConfigCenterImpl configCenter = ConfigHolder.instance;
        ArrayList list = new ArrayList<>();
        return (ArrayList) configCenter.getValue("android_predy_preloader_biz_names", new StringListTypeToken().getType(), list);
    }
}
