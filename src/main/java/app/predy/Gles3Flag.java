/*
 * Lazy initializer for PredyFeatureFlags.gles3Enabled. It reads the boolean config key
 * android_predy_gles3_enable from the config center, passing false as the default to getValue.
 */
package app.predy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import config3.XYConfigCenterImpl;
import config3.ConfigHolder;

public final class Gles3Flag extends Lambda implements Function0 {

    public static final Gles3Flag INSTANCE = new Gles3Flag();

    public Gles3Flag() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        XYConfigCenterImpl configCenter = ConfigHolder.instance;
        Boolean bool = Boolean.FALSE;
        return (Boolean) configCenter.getValue("android_predy_gles3_enable", new BooleanTypeToken().getType(), bool);
    }
}
