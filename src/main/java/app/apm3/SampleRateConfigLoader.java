/*
 * Lazy initializer for ApmSampleRates.remoteConfigLazy: invoke asks the shared config center for
 * key andr_apm_samples, decoded with ResultTypeToken's type, and falls back to a config with
 * enable false and metrics null.
 */
package app.apm3;

import config3.XYConfigCenterImpl;
import config3.ConfigHolder;

import java.lang.reflect.Type;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

// 从远程配置中心加载采样率配置的惰性初始化器
public final class SampleRateConfigLoader extends Lambda implements Function0 {
    public static final SampleRateConfigLoader INSTANCE = new SampleRateConfigLoader();

    public SampleRateConfigLoader() {
        super(0);
    }

    @Override
    public final Object invoke() {
        XYConfigCenterImpl configCenter = ConfigHolder.instance;
        ApmSampleRates.SampleRateConfig defaultValue = new ApmSampleRates.SampleRateConfig(0);
        Type typeToken = new ResultTypeToken().getType();
        return (ApmSampleRates.SampleRateConfig) configCenter.getValue("andr_apm_samples", typeToken, defaultValue);
    }
}
