/*
 * Lazy initializer for PredyFeatureFlags.newStatisticsEnabled. It reads
 * android_predy_new_statistics with boolean.class as the type rather than a type token, passing
 * true as the default.
 */
package app.predy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import config3.ConfigHolder;

public final class NewStatisticsFlag extends Lambda implements Function0 {

    public static final NewStatisticsFlag INSTANCE = new NewStatisticsFlag();

    public NewStatisticsFlag() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return (Boolean) ConfigHolder.instance.getValue("android_predy_new_statistics", boolean.class, Boolean.TRUE);
    }
}
