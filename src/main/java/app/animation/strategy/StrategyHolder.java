/*
 * Caches the LottieStrategy: the config lookup runs on the first getStrategy call, and its result
 * is reused afterwards.
 */
package app.animation.strategy;

import kotlin.Lazy;
import kotlin.LazyKt;
public final class StrategyHolder {
    public static final Lazy<LottieStrategy> lazyStrategy = LazyKt.lazy(StrategyInitializer.INSTANCE);

    public static LottieStrategy getStrategy() {
        return (LottieStrategy) lazyStrategy.getValue();
    }
}
