/*
 * Lazy initializer that reads the predy_preloader_config string from the A/B config holder, with
 * "{}" as the default value.
 */
package app.predy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import abtest.AbTestHolder;

public final class PreloaderConfig extends Lambda implements Function0 {

    public static final PreloaderConfig INSTANCE = new PreloaderConfig();

    public PreloaderConfig() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return (String) AbTestHolder.abConfig.get("predy_preloader_config", String.class, "{}");
    }
}
