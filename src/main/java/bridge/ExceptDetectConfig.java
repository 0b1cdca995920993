/*
 * Carries the switches and thresholds for bridge exception detection, read from JSON through Gson
 * SerializedName keys, with value equality, hashing and a readable toString. Gson calls the
 * no-argument constructor, which sets the defaults, so any key absent from the JSON keeps its
 * default value. All fields are final and only getters are exposed, so an instance does not change
 * after it is built or parsed.
 */
package bridge;

import com.google.gson.annotations.SerializedName;

import unnamed.AppHelpers;
import unnamed.WindowInsetsHelper;


public final class ExceptDetectConfig {

    /**
     * The three enable fields are ints rather than booleans. They default to 0, and callers read
     * the raw values through the getters.
     */
    @SerializedName("enable_detect")
    private final int enableDetect;

    @SerializedName("enable_args_detect")
    private final int enableArgsDetect;

    @SerializedName("enable_module_detect")
    private final int enableModuleDetect;

    @SerializedName("detect_period_millis")
    private final long detectPeriodMillis;

    @SerializedName("bridge_invoke_freq_threshold")
    private final int bridgeInvokeFreqThreshold;

    @SerializedName("jsi_invoke_freq_threshold")
    private final int jsiInvokeFreqThreshold;

    @SerializedName("module_invoke_freq_threshold")
    private final int moduleInvokeFreqThreshold;

    /**
     * The JSON key api_cost_threshold differs from the field name, as does api_params_max_size
     * below. Renaming either field keeps its key only while the annotation string stays the same.
     */
    @SerializedName("api_cost_threshold")
    private final long bridgeDurationThreshold;

    @SerializedName("api_params_max_size")
    private final long bridgeParamsMaxSize;

    /**
     * The int argument is ignored, so every field gets the same default whichever constructor
     * runs.
     */
    public ExceptDetectConfig(int i) {
        this.enableDetect = 0;
        this.enableArgsDetect = 0;
        this.enableModuleDetect = 0;
        this.detectPeriodMillis = 1000L;
        this.bridgeInvokeFreqThreshold = 20;
        this.jsiInvokeFreqThreshold = 20;
        this.moduleInvokeFreqThreshold = 10000;
        this.bridgeDurationThreshold = 5000L;
        // 52428800 is 50 × 1024 × 1024.
        this.bridgeParamsMaxSize = 52428800L;
    }

    public ExceptDetectConfig() {
        this(0);
    }

    public final long getBridgeDurationThreshold() {
        return this.bridgeDurationThreshold;
    }

    public final int getBridgeInvokeFreqThreshold() {
        return this.bridgeInvokeFreqThreshold;
    }

    public final long getBridgeParamsMaxSize() {
        return this.bridgeParamsMaxSize;
    }

    public final long getDetectPeriodMillis() {
        return this.detectPeriodMillis;
    }

    public final int getEnableArgsDetect() {
        return this.enableArgsDetect;
    }

    public final int getEnableDetect() {
        return this.enableDetect;
    }

    public final int getEnableModuleDetect() {
        return this.enableModuleDetect;
    }

    public final int getJsiInvokeFreqThreshold() {
        return this.jsiInvokeFreqThreshold;
    }

    public final int getModuleInvokeFreqThreshold() {
        return this.moduleInvokeFreqThreshold;
    }

    public final boolean equals(Object me) {
        if (this == me) return true;
        if (!(me instanceof ExceptDetectConfig)) return false;

        ExceptDetectConfig other = (ExceptDetectConfig) me;
        // Compares all nine fields, so two configs are equal only when every switch and threshold
        // matches.
        if (this.enableDetect != other.enableDetect) return false;
        if (this.enableArgsDetect != other.enableArgsDetect) return false;
        if (this.enableModuleDetect != other.enableModuleDetect) return false;
        if (this.detectPeriodMillis != other.detectPeriodMillis) return false;
        if (this.bridgeInvokeFreqThreshold != other.bridgeInvokeFreqThreshold) return false;
        if (this.jsiInvokeFreqThreshold != other.jsiInvokeFreqThreshold) return false;
        if (this.moduleInvokeFreqThreshold != other.moduleInvokeFreqThreshold) return false;
        if (this.bridgeDurationThreshold != other.bridgeDurationThreshold) return false;
        return this.bridgeParamsMaxSize == other.bridgeParamsMaxSize;
    }

    public final int hashCode() {
        // Starts from enableDetect times 31 and folds in each later field in declaration order
        // through the WindowInsetsHelper helpers. Each helper is given the value, the running hash
        // and 31. bridgeParamsMaxSize is added last without a multiplier.
        int hash = Integer.hashCode(this.enableDetect) * 31;
        hash = WindowInsetsHelper.combineIntHashPlain(this.enableArgsDetect, hash, 31);
        hash = WindowInsetsHelper.combineIntHashPlain(this.enableModuleDetect, hash, 31);
        hash = WindowInsetsHelper.combineLongHash(this.detectPeriodMillis, hash, 31);
        hash = WindowInsetsHelper.combineIntHashPlain(this.bridgeInvokeFreqThreshold, hash, 31);
        hash = WindowInsetsHelper.combineIntHashPlain(this.jsiInvokeFreqThreshold, hash, 31);
        hash = WindowInsetsHelper.combineIntHashPlain(this.moduleInvokeFreqThreshold, hash, 31);
        hash = WindowInsetsHelper.combineLongHash(this.bridgeDurationThreshold, hash, 31);
        // Long.hashCode mixes the high and low 32 bits. For the default 52428800 the high half is
        // 0, so this adds 52428800 itself.
        return Long.hashCode(this.bridgeParamsMaxSize) + hash;
    }

    public final String toString() {
        // The last value and the closing ')' go through AppHelpers.appendLongChar rather than
        // further append calls.
        return AppHelpers.appendLongChar(new StringBuilder().append("FendeNexExceptDetectConfig(enableDetect=").append(this.enableDetect)
                .append(", enableArgsDetect=").append(this.enableArgsDetect)
                .append(", enableModuleDetect=").append(this.enableModuleDetect)
                .append(", detectPeriodMillis=").append(this.detectPeriodMillis)
                .append(", bridgeInvokeFreqThreshold=").append(this.bridgeInvokeFreqThreshold)
                .append(", jsiInvokeFreqThreshold=").append(this.jsiInvokeFreqThreshold)
                .append(", moduleInvokeFreqThreshold=").append(this.moduleInvokeFreqThreshold)
                .append(", bridgeDurationThreshold=").append(this.bridgeDurationThreshold)
                .append(", bridgeParamsMaxSize="), this.bridgeParamsMaxSize, ')');
    }
}
