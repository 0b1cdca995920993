/*
 * Lazy initializer for PredyFeatureFlags.msaaEnabled. It reads the boolean config key
 * android_predy_msaa_enable from the config center, passing true as the default to getValue.
 */
package app.predy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import config3.XYConfigCenterImpl;
import config3.ConfigHolder;

public final class MsaaFlag extends Lambda implements Function0 {

    public static final MsaaFlag INSTANCE = new MsaaFlag();

    public MsaaFlag() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        XYConfigCenterImpl configCenter = ConfigHolder.instance;
        Boolean bool = Boolean.TRUE;
        return (Boolean) configCenter.getValue("android_predy_msaa_enable", new BooleanFlagTypeToken().getType(), bool);
    }
}
