package app.animation.strategy;

import fz.k;

public final class StrategyHolder {
    public static final k<LottieStrategy> lazyStrategy = new k<>(StrategyInitializer.INSTANCE);

    /**
     * Returns the strategy built by StrategyInitializer through lazyStrategy.
     */
    public static LottieStrategy getStrategy() {
        return (LottieStrategy) lazyStrategy.getValue();
    }
}
