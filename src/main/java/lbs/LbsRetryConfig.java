/*
 * Holds the location retry and refresh settings as one immutable value whose JSON key for each
 * field is fixed by Gson's @SerializedName. Both constructors set every field to a fixed default.
 * When Gson deserializes it, the public no-argument constructor runs first, so keys absent from
 * the JSON keep those defaults. Other classes read it through LbsState.config:
 * MakeUpRequester.scheduleRetry checks isEnableRetry, and PageViewListener checks getRefreshPages
 * and isEnableRefresh. equals, hashCode and toString each cover all 37 fields in declaration
 * order, so two configs compare equal only when every field matches.
 */
package lbs;

import com.google.gson.annotations.SerializedName;

import kotlin.collections.SetsKt;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import unnamed.HashStringHelpers;
import unnamed.ComposeUiUtils;
import unnamed.LifecycleLogUtils;
import unnamed.MultiListenerHelper;
import unnamed.WindowInsetsHelper;

public final class LbsRetryConfig {

    /**
     * Fields are final and only a few have getters, so settings change by assigning a new instance
     * to LbsState.config rather than by editing one in place.
     */
    @SerializedName("enable")
    private final boolean enable;

    @SerializedName("nearbyEnable")
    private final boolean nearbyEnable;

    @SerializedName("enableFreq")
    private final boolean enableFreq;

    @SerializedName("freqMin")
    private final long freqMin;

    @SerializedName("freqFactor")
    private final float freqFactor;

    @SerializedName("freqMax")
    private final long freqMax;

    @SerializedName("freqWifiGain")
    private final long freqWifiGain;

    @SerializedName("freqResetDistance")
    private final double freqResetDistance;

    @SerializedName("enableLimit")
    private final boolean enableLimit;

    @SerializedName("limit")
    private final int limit;

    @SerializedName("enableWifiLoc")
    private final boolean enableWifiLoc;

    @SerializedName("wInfo")
    private final boolean wInfo;

    @SerializedName("wInfoRssi")
    private final int wInfoRssi;

    @SerializedName("wInfoUpdate")
    private final boolean wInfoUpdate;

    @SerializedName("wScan")
    private final boolean wScan;

    @SerializedName("wScanRssi")
    private final int wScanRssi;

    @SerializedName("tWifiTime")
    private final long tWifiTime;

    @SerializedName("locWifiTime")
    private final long locWifiTime;

    @SerializedName("wScore")
    private final int wScore;

    @SerializedName("wScoreFreq")
    private final int wScoreFreq;

    @SerializedName("wScoreInvalid")
    private final int wScoreInvalid;

    @SerializedName("wScoreDistance")
    private final double wScoreDistance;

    @SerializedName("enableCellLoc")
    private final boolean enableCellLoc;

    @SerializedName("disableFreqFilter")
    private final boolean disableFreqFilter;

    @SerializedName("tCellTime")
    private final long tCellTime;

    @SerializedName("locCellTime")
    private final long locCellTime;

    @SerializedName("enableRetry")
    private final boolean enableRetry;

    @SerializedName("retryWindow")
    private final long retryWindow;

    @SerializedName("retryInterval")
    private final long retryInterval;

    @SerializedName("enableRefresh")
    private final boolean enableRefresh;

    @SerializedName("refreshWindow")
    private final long refreshWindow;

    @SerializedName("refreshPages")
    private final Set<Integer> refreshPages;

    @SerializedName("tag")
    private final int tag;

    @SerializedName("enableCountReport")
    private final boolean enableCountReport;

    @SerializedName("countTencent")
    private final int countTencent;

    @SerializedName("countCache")
    private final int countCache;

    @SerializedName("enableErrorReport")
    private final boolean enableErrorReport;

    /**
     * The argument is ignored and every field gets a fixed default. With these defaults every
     * enable flag is false and refreshPages is empty, so the initial config in LbsState makes both
     * scheduleRetry and PageViewListener return early.
     */
    public LbsRetryConfig(Object defaults) {
        // An empty read-only set from the Kotlin library, so contains is false for every number
        // until a loaded config supplies some.
        Set<Integer> refreshPages = SetsKt.emptySet();

        this.enable = false;
        this.nearbyEnable = false;
        this.enableFreq = false;
        this.freqMin = 60000L;
        this.freqFactor = 3.0f;
        this.freqMax = 1800000L;
        this.freqWifiGain = 600000L;
        this.freqResetDistance = 1000.0;
        this.enableLimit = false;
        this.limit = -1;
        this.enableWifiLoc = false;
        this.wInfo = false;
        this.wInfoRssi = -94;
        this.wInfoUpdate = false;
        this.wScan = false;
        this.wScanRssi = -60;
        this.tWifiTime = 10000L;
        this.locWifiTime = 10000L;
        this.wScore = 0;
        this.wScoreFreq = 4;
        this.wScoreInvalid = -100;
        this.wScoreDistance = 200.0;
        this.enableCellLoc = false;
        this.disableFreqFilter = false;
        this.tCellTime = 10000L;
        this.locCellTime = 10000L;
        this.enableRetry = false;
        this.retryWindow = 120000L;
        this.retryInterval = 30000L;
        this.enableRefresh = false;
        this.refreshWindow = 7200000L;
        this.refreshPages = refreshPages;
        this.tag = 0;
        this.enableCountReport = false;
        this.countTencent = 1;
        this.countCache = 1;
        this.enableErrorReport = false;
    }

    /**
     * Delegates to the one-argument constructor, whose argument is unused, so both forms produce
     * identical configs.
     */
    public LbsRetryConfig() {
        this(null);
    }

    /**
     * A true value here does not turn on retry or refresh by itself, because scheduleRetry reads
     * isEnableRetry and PageViewListener reads isEnableRefresh.
     */
    public final boolean isEnable() {
        return this.enable;
    }

    /**
     * PageViewListener checks this only after the number has matched refreshPages and
     * LbsState.inited is true.
     */
    public final boolean isEnableRefresh() {
        return this.enableRefresh;
    }

    /**
     * MakeUpRequester.scheduleRetry uses this as its first gate; when it is false nothing is
     * posted, whatever retryAt holds.
     */
    public final boolean isEnableRetry() {
        return this.enableRetry;
    }

    /**
     * Returns the stored set itself; PageViewListener calls contains on it with the numeric action
     * type of each page-view record.
     */
    public final Set<Integer> getRefreshPages() {
        return this.refreshPages;
    }

    public final long getRefreshWindow() {
        return this.refreshWindow;
    }

    /**
     * Checks identity, then type, then each field in turn, and stops at the first mismatch. A null
     * obj fails instanceof and gives false. Because the class is final, instanceof only admits
     * this exact class.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LbsRetryConfig)) {
            return false;
        }
        // obj is non-null here because instanceof has already rejected null.
        LbsRetryConfig config = (LbsRetryConfig) obj;
        if (this.enable != config.enable) {
            return false;
        }
        if (this.nearbyEnable != config.nearbyEnable) {
            return false;
        }
        if (this.enableFreq != config.enableFreq) {
            return false;
        }
        if (this.freqMin != config.freqMin) {
            return false;
        }
        // The float and double fields are compared through Intrinsics.areEqual on boxed values,
        // not with ==.
        if (!Intrinsics.areEqual(Float.valueOf(this.freqFactor), Float.valueOf(config.freqFactor))) {
            return false;
        }
        if (this.freqMax != config.freqMax) {
            return false;
        }
        if (this.freqWifiGain != config.freqWifiGain) {
            return false;
        }
        // Boxed equals compares the bit patterns, so NaN matches NaN while 0.0 and -0.0 differ,
        // unlike ==; freqFactor and wScoreDistance are compared the same way.
        if (!Intrinsics.areEqual(Double.valueOf(this.freqResetDistance), Double.valueOf(config.freqResetDistance))) {
            return false;
        }
        if (this.enableLimit != config.enableLimit) {
            return false;
        }
        if (this.limit != config.limit) {
            return false;
        }
        if (this.enableWifiLoc != config.enableWifiLoc) {
            return false;
        }
        if (this.wInfo != config.wInfo) {
            return false;
        }
        if (this.wInfoRssi != config.wInfoRssi) {
            return false;
        }
        if (this.wInfoUpdate != config.wInfoUpdate) {
            return false;
        }
        if (this.wScan != config.wScan) {
            return false;
        }
        if (this.wScanRssi != config.wScanRssi) {
            return false;
        }
        if (this.tWifiTime != config.tWifiTime) {
            return false;
        }
        if (this.locWifiTime != config.locWifiTime) {
            return false;
        }
        if (this.wScore != config.wScore) {
            return false;
        }
        if (this.wScoreFreq != config.wScoreFreq) {
            return false;
        }
        if (this.wScoreInvalid != config.wScoreInvalid) {
            return false;
        }
        if (!Intrinsics.areEqual(Double.valueOf(this.wScoreDistance), Double.valueOf(config.wScoreDistance))) {
            return false;
        }
        if (this.enableCellLoc != config.enableCellLoc) {
            return false;
        }
        if (this.disableFreqFilter != config.disableFreqFilter) {
            return false;
        }
        if (this.tCellTime != config.tCellTime) {
            return false;
        }
        if (this.locCellTime != config.locCellTime) {
            return false;
        }
        if (this.enableRetry != config.enableRetry) {
            return false;
        }
        if (this.retryWindow != config.retryWindow) {
            return false;
        }
        if (this.retryInterval != config.retryInterval) {
            return false;
        }
        if (this.enableRefresh != config.enableRefresh) {
            return false;
        }
        if (this.refreshWindow != config.refreshWindow) {
            return false;
        }
        // Delegates to Set.equals, so two sets holding the same integers match whatever their
        // iteration order or implementation.
        if (!Intrinsics.areEqual(this.refreshPages, config.refreshPages)) {
            return false;
        }
        if (this.tag != config.tag) {
            return false;
        }
        if (this.enableCountReport != config.enableCountReport) {
            return false;
        }
        if (this.countTencent != config.countTencent) {
            return false;
        }
        if (this.countCache != config.countCache) {
            return false;
        }
        return this.enableErrorReport == config.enableErrorReport;
    }

    /**
     * With the defaults, retryWindow is four times retryInterval (120000 / 30000).
     */
    public final long getRetryInterval() {
        return this.retryInterval;
    }

    public final long getRetryWindow() {
        return this.retryWindow;
    }

    /**
     * Folds the same 37 fields as equals, in the same order, into an int with multiplier 31. Each
     * boolean adds 1 or 0 before the multiply. Each helper call takes the field, the running
     * result and 31, and returns the next running result. Example: with enable true and
     * nearbyEnable and enableFreq false, the result is 1*31 = 31, then (31+0)*31 = 961, then
     * (961+0)*31 = 29791 before freqMin is folded in. Overflow wraps, as Java int arithmetic does.
     */
    @Override
    public final int hashCode() {
        int result = (this.enable ? 1 : 0) * 31;
        result = (result + (this.nearbyEnable ? 1 : 0)) * 31;
        result = (result + (this.enableFreq ? 1 : 0)) * 31;
        result = MultiListenerHelper.combineLongHashValue(this.freqMin, result, 31);
        result = HashStringHelpers.hashFloat(this.freqFactor, result, 31);
        result = MultiListenerHelper.combineLongHashValue(this.freqMax, result, 31);
        result = MultiListenerHelper.combineLongHashValue(this.freqWifiGain, result, 31);
        result = HashStringHelpers.hashDouble(this.freqResetDistance, result, 31);
        result = (result + (this.enableLimit ? 1 : 0)) * 31;
        result = WindowInsetsHelper.combineIntHashPlain(this.limit, result, 31);
        result = (result + (this.enableWifiLoc ? 1 : 0)) * 31;
        result = (result + (this.wInfo ? 1 : 0)) * 31;
        result = WindowInsetsHelper.combineIntHashPlain(this.wInfoRssi, result, 31);
        result = (result + (this.wInfoUpdate ? 1 : 0)) * 31;
        result = (result + (this.wScan ? 1 : 0)) * 31;
        result = WindowInsetsHelper.combineIntHashPlain(this.wScanRssi, result, 31);
        result = MultiListenerHelper.combineLongHashValue(this.tWifiTime, result, 31);
        result = MultiListenerHelper.combineLongHashValue(this.locWifiTime, result, 31);
        result = WindowInsetsHelper.combineIntHashPlain(this.wScore, result, 31);
        result = WindowInsetsHelper.combineIntHashPlain(this.wScoreFreq, result, 31);
        result = WindowInsetsHelper.combineIntHashPlain(this.wScoreInvalid, result, 31);
        result = HashStringHelpers.hashDouble(this.wScoreDistance, result, 31);
        result = (result + (this.enableCellLoc ? 1 : 0)) * 31;
        result = (result + (this.disableFreqFilter ? 1 : 0)) * 31;
        result = MultiListenerHelper.combineLongHashValue(this.tCellTime, result, 31);
        result = MultiListenerHelper.combineLongHashValue(this.locCellTime, result, 31);
        result = (result + (this.enableRetry ? 1 : 0)) * 31;
        result = MultiListenerHelper.combineLongHashValue(this.retryWindow, result, 31);
        result = MultiListenerHelper.combineLongHashValue(this.retryInterval, result, 31);
        result = (result + (this.enableRefresh ? 1 : 0)) * 31;
        result = MultiListenerHelper.combineLongHashValue(this.refreshWindow, result, 31);
        // Uses the set's own hashCode, which for Java sets is the sum of the element hashes, so it
        // agrees with the order-free comparison in equals.
        result = (this.refreshPages.hashCode() + result) * 31;
        result = WindowInsetsHelper.combineIntHashPlain(this.tag, result, 31);
        result = (result + (this.enableCountReport ? 1 : 0)) * 31;
        result = WindowInsetsHelper.combineIntHashPlain(this.countTencent, result, 31);
        result = WindowInsetsHelper.combineIntHashPlain(this.countCache, result, 31);
        // The last field is added without a further multiply by 31.
        return result + (this.enableErrorReport ? 1 : 0);
    }

    /**
     * Produces Config(name=value, ...) in declaration order. Each helper call receives its own
     * label and value plus the next label, and the following append writes that next value. If
     * fields are added or reordered, the labels must be kept in step.
     */
    @Override
    public final String toString() {
        // Seeds the builder with the first two labelled booleans and the label for enableFreq,
        // whose value the next append writes.
        StringBuilder builder = ComposeUiUtils.newBuilderWithBooleans("Config(enable=", this.enable, ", nearbyEnable=", this.nearbyEnable, ", enableFreq=");
        builder.append(this.enableFreq);
        builder.append(", freqMin=");
        builder.append(this.freqMin);
        builder.append(", freqFactor=");
        builder.append(this.freqFactor);
        builder.append(", freqMax=");
        builder.append(this.freqMax);
        LifecycleLogUtils.appendStringLong(builder, ", freqWifiGain=", this.freqWifiGain, ", freqResetDistance=");
        builder.append(this.freqResetDistance);
        builder.append(", enableLimit=");
        builder.append(this.enableLimit);
        builder.append(", limit=");
        builder.append(this.limit);
        builder.append(", enableWifiLoc=");
        builder.append(this.enableWifiLoc);
        builder.append(", wInfo=");
        builder.append(this.wInfo);
        builder.append(", wInfoRssi=");
        builder.append(this.wInfoRssi);
        builder.append(", wInfoUpdate=");
        builder.append(this.wInfoUpdate);
        builder.append(", wScan=");
        builder.append(this.wScan);
        builder.append(", wScanRssi=");
        builder.append(this.wScanRssi);
        builder.append(", tWifiTime=");
        builder.append(this.tWifiTime);
        LifecycleLogUtils.appendStringLong(builder, ", locWifiTime=", this.locWifiTime, ", wScore=");
        // Takes wScore, the wScoreFreq label and value, and the wScoreInvalid label, whose value
        // is appended next.
        WindowInsetsHelper.appendAllMixedFive(builder, this.wScore, ", wScoreFreq=", this.wScoreFreq, ", wScoreInvalid=");
        builder.append(this.wScoreInvalid);
        builder.append(", wScoreDistance=");
        builder.append(this.wScoreDistance);
        builder.append(", enableCellLoc=");
        builder.append(this.enableCellLoc);
        builder.append(", disableFreqFilter=");
        builder.append(this.disableFreqFilter);
        LifecycleLogUtils.appendStringLong(builder, ", tCellTime=", this.tCellTime, ", locCellTime=");
        builder.append(this.locCellTime);
        builder.append(", enableRetry=");
        builder.append(this.enableRetry);
        LifecycleLogUtils.appendStringLong(builder, ", retryWindow=", this.retryWindow, ", retryInterval=");
        builder.append(this.retryInterval);
        builder.append(", enableRefresh=");
        builder.append(this.enableRefresh);
        LifecycleLogUtils.appendStringLong(builder, ", refreshWindow=", this.refreshWindow, ", refreshPages=");
        // refreshPages prints through the set's own toString, so its element order follows the set
        // implementation.
        return builder.append(this.refreshPages).append(", tag=").append(this.tag).append(", enableCountReport=")
                .append(this.enableCountReport).append(", countTencent=").append(this.countTencent).append(", countCache=")
                .append(this.countCache).append(", enableErrorReport=").append(this.enableErrorReport).append(")").toString();
    }
}
