/*
 * Holds the remote thresholds that decide whether Lottie animations autoplay: a minimum API level,
 * a minimum performance level and a list of device name fragments. Gson fills the fields from JSON
 * through the serialized names. Because Gson uses the no-argument constructor when one exists, any
 * key missing from the JSON keeps its default of 0 or an empty list. equals, hashCode and toString
 * cover all three fields.
 */
package app.animation.strategy;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import unnamed.WindowInsetsHelper;

public final class LottieStrategy {

    public LottieStrategy(int i) {
        ArrayList<String> arrayList = new ArrayList<>();
        this.deviceApiLevel = 0;
        this.devicePerfLevel = 0;
        this.blackList = arrayList;
    }

    public LottieStrategy() {
        this(0);
    }

    @SerializedName("andr_device_level")
    private final int deviceApiLevel;
    @SerializedName("andr_device_perf_level")
    private final int devicePerfLevel;
    @SerializedName("andr_blacklist")
    private final ArrayList<String> blackList;

    public final ArrayList<String> getBlackList() {
        return this.blackList;
    }

    public final int getDeviceApiLevel() {
        return this.deviceApiLevel;
    }

    public final int getDevicePerfLevel() {
        return this.devicePerfLevel;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LottieStrategy)) {
            return false;
        }
        LottieStrategy lottieStrategy = (LottieStrategy) obj;
        if (this.deviceApiLevel != lottieStrategy.deviceApiLevel) {
            return false;
        }
        if (this.devicePerfLevel != lottieStrategy.devicePerfLevel) {
            return false;
        }
        if (!Intrinsics.areEqual(this.blackList, lottieStrategy.blackList)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the blacklist hash with both levels through
        // WindowInsetsHelper.combineIntHashPlain, so strategies that are equal hash alike.
        return this.blackList.hashCode() + WindowInsetsHelper.combineIntHashPlain(this.devicePerfLevel, Integer.hashCode(this.deviceApiLevel) * 31, 31);
    }

    @Override
    public final String toString() {
        int i = this.deviceApiLevel;
        int i2 = this.devicePerfLevel;
        ArrayList<String> arrayList = this.blackList;
        return "LottieStrategy(deviceApiLevel=" + i + ", devicePerfLevel=" + i2 + ", blackList=" + arrayList + ")";
    }
}
