/*
 * Value record describing a device's level and the hardware figures behind it: CPU name, memory
 * size, core count and maximum frequency as strings, plus a second level number and a score. The
 * constructor always sets network width to 0.0 and network level to an empty string. Equality,
 * hashing and the text form cover all nine fields.
 */
package device;

import kotlin.jvm.internal.Intrinsics;
import unnamed.HashStringHelpers;
import unnamed.WindowInsetsHelper;


public final class DeviceLevelInfo {

    public final DeviceLevel level;
    public final String cpuName;
    public final String memorySize;
    public final String cpuCoreNum;
    public final String cpuMaxHz;
    public final double networkWidth;
    public final String networkLevel;
    /**
     * deviceLevelV2 is the only mutable field; changing it changes equals and hashCode, so leave
     * it unchanged while the object is a key in a hash map or set.
     */
    public int deviceLevelV2;
    public final float deviceScore;

    public DeviceLevelInfo(DeviceLevel deviceLevel, String cpuName, String memorySize, String cpuCoreNum, String cpuMaxHz, int deviceLevelV2, float deviceScore) {
        super();
        this.level = deviceLevel;
        this.cpuName = cpuName;
        this.memorySize = memorySize;
        this.cpuCoreNum = cpuCoreNum;
        this.cpuMaxHz = cpuMaxHz;
        // The network fields are final and fixed here, so any two instances always agree on them.
        this.networkWidth = 0.0d;
        this.networkLevel = "";
        this.deviceLevelV2 = deviceLevelV2;
        this.deviceScore = deviceScore;
    }

    /**
     * Only the level has a getter; the other fields are read directly.
     */
    public final DeviceLevel getLevel() {
        return this.level;
    }

    @Override
    public final int hashCode() {
        // The hash starts from the level and folds each later field through helpers with
        // multiplier 31, in declaration order, adding the score's Float.hashCode last without a
        // multiply; enum hashCode is identity-based, so the result can differ between process
        // runs.
        int result = this.level.hashCode() * 31;
        int cpuNameHash = HashStringHelpers.hashString(this.cpuName, result, 31);
        int memorySizeHash = HashStringHelpers.hashString(this.memorySize, cpuNameHash, 31);
        int cpuCoreNumHash = HashStringHelpers.hashString(this.cpuCoreNum, memorySizeHash, 31);
        int cpuMaxHzHash = HashStringHelpers.hashString(this.cpuMaxHz, cpuCoreNumHash, 31);
        int networkWidthHash = HashStringHelpers.hashDouble(this.networkWidth, cpuMaxHzHash, 31);
        int networkLevelHash = HashStringHelpers.hashString(this.networkLevel, networkWidthHash, 31);
        int deviceLevelV2Hash = WindowInsetsHelper.combineIntHashPlain(this.deviceLevelV2, networkLevelHash, 31);
        return Float.hashCode(this.deviceScore) + deviceLevelV2Hash;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceLevelInfo)) {
            return false;
        }
        DeviceLevelInfo deviceLevelInfo = (DeviceLevelInfo) obj;
        // Strings are compared with null-safe areEqual, while network width and score are boxed
        // and compared with Double.equals and Float.equals, so NaN matches NaN and 0.0 differs
        // from -0.0.
        return this.level == deviceLevelInfo.level && Intrinsics.areEqual(this.cpuName, deviceLevelInfo.cpuName) && Intrinsics.areEqual(this.memorySize, deviceLevelInfo.memorySize) && Intrinsics.areEqual(this.cpuCoreNum, deviceLevelInfo.cpuCoreNum) && Intrinsics.areEqual(this.cpuMaxHz, deviceLevelInfo.cpuMaxHz) && Intrinsics.areEqual(Double.valueOf(this.networkWidth), Double.valueOf(deviceLevelInfo.networkWidth)) && Intrinsics.areEqual(this.networkLevel, deviceLevelInfo.networkLevel) && this.deviceLevelV2 == deviceLevelInfo.deviceLevelV2 && Intrinsics.areEqual(Float.valueOf(this.deviceScore), Float.valueOf(deviceLevelInfo.deviceScore));
    }

    @Override
    public final String toString() {
        // Lists all nine fields in declaration order, with the level shown as its lower-case name
        // from DeviceLevel.toString.
        StringBuilder sb = new StringBuilder();
        sb.append("DeviceLevelInfo(level=");
        sb.append(this.level);
        sb.append(", cpuName=");
        sb.append(this.cpuName);
        sb.append(", memorySize=");
        sb.append(this.memorySize);
        sb.append(", cpuCoreNum=");
        sb.append(this.cpuCoreNum);
        sb.append(", cpuMaxHz=");
        sb.append(this.cpuMaxHz);
        sb.append(", networkWidth=");
        sb.append(this.networkWidth);
        sb.append(", networkLevel=");
        sb.append(this.networkLevel);
        sb.append(", deviceLevelV2=");
        sb.append(this.deviceLevelV2);
        sb.append(", deviceScore=");
        sb.append(this.deviceScore);
        sb.append(')');
        return sb.toString();
    }
}
