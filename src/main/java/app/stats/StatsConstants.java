/*
 * Holds the stats module's default-value policy constant, fixed at NONE.
 */
package app.stats;

import app.policy.DefaultValuePolicy;

public final class StatsConstants {

    // 默认策略
    public static final DefaultValuePolicy DEFAULT = DefaultValuePolicy.NONE;
}
