/*
 * Reads the LottieStrategy from ConfigHolder under key "all_animation_view_demotion_config" with a
 * null default and substitutes the all-zero default strategy when nothing is found, so callers
 * never receive null.
 */
package app.animation.strategy;

import config3.ConfigHolder;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
public final class StrategyInitializer extends Lambda<LottieStrategy> implements Function0<LottieStrategy> {
    public static final StrategyInitializer INSTANCE = new StrategyInitializer();

    public StrategyInitializer() {
        super(0);
    }

    @Override
    public final LottieStrategy invoke() {
        LottieStrategy lottieStrategy = (LottieStrategy) ConfigHolder.instance.getValue("all_animation_view_demotion_config", new CompanyDetailTypeToken().getType(), null);
        return lottieStrategy == null ? new LottieStrategy(0) : lottieStrategy;
    }
}
