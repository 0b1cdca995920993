/*
 * Lazy initializer for ApmSampleRates.sampleRateMapLazy: invoke reads key
 * android_fe_apm_sample_rate from the shared config center as a map typed by
 * StringDoubleMapTypeToken, with a new empty LinkedHashMap as the fallback.
 */
package app.apm3;

import config3.XYConfigCenterImpl;
import config3.ConfigHolder;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SampleRateMapLoader extends Lambda implements Function0 {
    public static final SampleRateMapLoader INSTANCE = new SampleRateMapLoader();

    public SampleRateMapLoader() {
        super(0);
    }

    @Override
    public final Object invoke() {
        XYConfigCenterImpl configCenter = ConfigHolder.instance;
        Map defaultValue = new LinkedHashMap();
        Type typeToken = new StringDoubleMapTypeToken().getType();
        return (Map) configCenter.getValue("android_fe_apm_sample_rate", typeToken, defaultValue);
    }
}
