/*
 * Holds the shared default-value policy constant, set to NONE.
 */
package app.config4;

import abtest.DefaultValuePolicy;

/**
 * 配置常量
 */
public final class ConfigConstants {
    public static final DefaultValuePolicy DEFAULT_POLICY = DefaultValuePolicy.NONE;
}
