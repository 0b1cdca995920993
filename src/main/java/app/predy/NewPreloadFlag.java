/*
 * Lazy initializer for PredyFeatureFlags.newPreloadEnabled. It reads the boolean config key
 * android_predy_using_new_preload from the config center, passing true as the default to getValue.
 */
package app.predy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import config3.XYConfigCenterImpl;
import config3.ConfigHolder;

public final class NewPreloadFlag extends Lambda implements Function0 {

    public static final NewPreloadFlag INSTANCE = new NewPreloadFlag();

    public NewPreloadFlag() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        XYConfigCenterImpl configCenter = ConfigHolder.instance;
        Boolean bool = Boolean.TRUE;
        return (Boolean) configCenter.getValue("android_predy_using_new_preload", new BooleanValueTypeToken().getType(), bool);
    }
}
