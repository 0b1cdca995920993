/*
 * Holds the allow-lists read from JSON for bridge exception detection, one string set per check,
 * with value equality over all five sets. Gson fills the fields by their SerializedName keys.
 * Because a no-argument constructor exists, Gson calls it first, so a key missing from the JSON
 * keeps its default set.
 */
package bridge;

import kotlin.collections.ArraysKt;

import com.google.gson.annotations.SerializedName;


import java.util.HashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
public final class DetectWhiteConfig {

    @SerializedName("freq_white")
    private final Set<String> freqWhite = new HashSet();

    @SerializedName("cost_white")
    private final Set<String> costWhite = new HashSet();

    @SerializedName("args_white")
    private final Set<String> argsWhite = new HashSet();

    @SerializedName("return_params_white")
    private final Set<String> returnParamsWhite = ArraysKt.toSet(new String[]{"getPasteBoard", "getABFlag", "getItem"});

    @SerializedName("module_white")
    private final Set<String> moduleWhite = ArraysKt.toSet(new String[]{"NativeAnimatedModule_*", "UIManager_*", "Timing_*", "XYRNBridge_*", "ImageLoader_queryCache"});

    /**
     * The argument is ignored, so both constructors leave the same defaults.
     */
    public DetectWhiteConfig(Object unused) {
    }

    public DetectWhiteConfig() {
        this(null);
    }

    /**
     * Getters return the live sets, so a caller that adds to one changes this config's equality
     * and hash.
     */
    public final Set<String> getArgsWhite() {
        return this.argsWhite;
    }

    public final Set<String> getCostWhite() {
        return this.costWhite;
    }

    public final Set<String> getFreqWhite() {
        return this.freqWhite;
    }

    public final Set<String> getModuleWhite() {
        return this.moduleWhite;
    }

    public final Set<String> getReturnParamsWhite() {
        return this.returnParamsWhite;
    }

    public final boolean
    equals(Object me) {
        if (this == me) return true;
        if (!(me instanceof DetectWhiteConfig)) return false;
        DetectWhiteConfig other = (DetectWhiteConfig) me;
        return Intrinsics.areEqual(this.freqWhite, other.freqWhite)
                && Intrinsics.areEqual(this.costWhite, other.costWhite)
                && Intrinsics.areEqual(this.argsWhite, other.argsWhite)
                && Intrinsics.areEqual(this.returnParamsWhite, other.returnParamsWhite)
                && Intrinsics.areEqual(this.moduleWhite, other.moduleWhite);
    }

    public final int hashCode() {
        // This is the usual 31-based fold in field order, (((freq*31 + cost)*31 + args)*31 +
        // returnParams)*31 + module, over the same fields equals compares.
        return this.moduleWhite.hashCode()
                + (((((((this.freqWhite.hashCode() * 31)
                + this.costWhite.hashCode()) * 31)
                + this.argsWhite.hashCode()) * 31)
                + this.returnParamsWhite.hashCode()) * 31);
    }

    public final String toString() {
        return "FendeNexDetectWhiteConfig(freqWhite=" + this.freqWhite + ", costWhite=" + this.costWhite + ", argsWhite=" + this.argsWhite + ", returnParamsWhite=" + this.returnParamsWhite + ", moduleWhite=" + this.moduleWhite + ")";
    }
}
