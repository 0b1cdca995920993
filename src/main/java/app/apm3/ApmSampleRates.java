/*
 * Holds the APM sampling settings read from the remote config center. SampleRateConfigLoader
 * supplies remoteConfigLazy, an on/off flag plus named metric groups, and SampleRateMapLoader
 * supplies sampleRateMapLazy, a flat name-to-rate map. Class initialization forces the first of
 * these and keeps its System group as systemMetrics, falling back to an empty map.
 */
package app.apm3;

import com.google.gson.annotations.SerializedName;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

// APM 采样率配置
public final class ApmSampleRates {
    // --- 数据模型 ---
    public static final class SampleRateConfig {
        /**
         * The Gson annotations bind the JSON keys enable and metrics; a key missing from the JSON
         * leaves the constructor's false or null in place.
         */
        @SerializedName("enable")
        private final boolean enable;
        @SerializedName("metrics")
        private final Map<String, Map<String, Double>> metrics;
        public SampleRateConfig(int i) {
            this.enable = false;
            this.metrics = null;
        }
        public SampleRateConfig() {
            this(0);
        }
        public final boolean getEnable() { return this.enable; }
        public final Map<String, Map<String, Double>> getMetrics() { return this.metrics; }

        @Override
        public final boolean equals(@org.jetbrains.annotations.Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SampleRateConfig)) {
                return false;
            }
            SampleRateConfig sampleRateConfig = (SampleRateConfig) obj;
            if (this.enable != sampleRateConfig.enable || !Intrinsics.areEqual(this.metrics, sampleRateConfig.metrics)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Data-class style: enable counts 1 or 0, times 31, plus the map's hash, with 0 for a
            // null map; enable true and metrics null give 31.
            int hashCode = this.enable ? 1 : 0;
            Map<String, Map<String, Double>> map = this.metrics;
            if (map == null) {
                return hashCode * 31;
            }
            return (hashCode * 31) + map.hashCode();
        }

        @Override
        public final String toString() {
            return "FeApmTrackerSampleRateConfig(enable=" + this.enable + ", metrics=" + this.metrics + ")";
        }
    }

    // --- 远程配置加载器 ---
    public static final Lazy<SampleRateConfig> remoteConfigLazy = LazyKt.lazy(SampleRateConfigLoader.INSTANCE);

    // --- 系统指标常量映射 ---
    public static final Map<String, Double> systemMetrics;

    // --- 采样率策略映射缓存 ---
    public static final Lazy<Map<String, Double>> sampleRateMapLazy = LazyKt.lazy(SampleRateMapLoader.INSTANCE);

    static {
        // This block runs after the field initializers above it, so remoteConfigLazy is already
        // set; placed above them it would find null. Calling getValue here makes the remote read
        // happen when the class is first loaded.
        Map<String, Map<String, Double>> metrics = ((SampleRateConfig) remoteConfigLazy.getValue()).getMetrics();
        Map<String, Double> sysMap;
        if (metrics != null && (sysMap = metrics.get("System")) != null) {
            systemMetrics = sysMap;
        } else {
            systemMetrics = new LinkedHashMap();
        }
    }
}
