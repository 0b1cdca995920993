/*
 * Seven integer thresholds, read from JSON through their serialized names, in best, high and
 * middle tiers for memory size and for maximum CPU frequency, plus a core count. They are exposed
 * through getters only, with value equality over all seven.
 */
package device;

import com.google.gson.annotations.SerializedName;

public final class DeviceJudgeArgument {

    /**
     * Each SerializedName gives the JSON key for its field, so renaming a Java field does not
     * change the JSON format.
     */
    @SerializedName("best_memory_size")
    private final int bestMemorySize;
    @SerializedName("high_memory_size")
    private final int highMemorySize;
    @SerializedName("middle_memory_size")
    private final int middleMemorySize;
    @SerializedName("best_cpu_max_hz")
    private final int bestCpuMaxHz;
    @SerializedName("high_cpu_max_hz")
    private final int highCpuMaxHz;
    @SerializedName("middle_cpu_max_hz")
    private final int middleCpuMaxHz;
    @SerializedName("goods_cpu_cores_num")
    private final int goodsCpuCoresNum;

    /**
     * Gson can build the object through this no-argument constructor, so keys absent from the JSON
     * keep the defaults set below.
     */
    public DeviceJudgeArgument() {
        this(0);
    }

    /**
     * The defaults descend from best to middle in each group: memory 4, 3, 2 and CPU 2500, 2200,
     * 1600, with 8 cores.
     */
    public DeviceJudgeArgument(int i) {
        this.bestMemorySize = 4;
        this.highMemorySize = 3;
        this.middleMemorySize = 2;
        this.bestCpuMaxHz = 2500;
        this.highCpuMaxHz = 2200;
        this.middleCpuMaxHz = 1600;
        this.goodsCpuCoresNum = 8;
    }

    /**
     * The getters only read the fields; there are no setters.
     */
    public final int getBestCpuMaxHz() {
        return this.bestCpuMaxHz;
    }

    public final int getBestMemorySize() {
        return this.bestMemorySize;
    }

    public final int getGoodsCpuCoresNum() {
        return this.goodsCpuCoresNum;
    }

    public final int getHighCpuMaxHz() {
        return this.highCpuMaxHz;
    }

    public final int getHighMemorySize() {
        return this.highMemorySize;
    }

    public final int getMiddleCpuMaxHz() {
        return this.middleCpuMaxHz;
    }

    public final int getMiddleMemorySize() {
        return this.middleMemorySize;
    }

    @Override
    public final int hashCode() {
        // Folds the seven fields in declaration order as result times 31 plus the next value, with
        // int overflow allowed; with the defaults the running value reaches 3714390519 after the
        // middle CPU step, wraps to -580576777, and adding 8 cores gives -580576769.
        return Integer.hashCode(this.goodsCpuCoresNum) + ((Integer.hashCode(this.middleCpuMaxHz) + ((Integer.hashCode(this.highCpuMaxHz) + ((Integer.hashCode(this.bestCpuMaxHz) + ((Integer.hashCode(this.middleMemorySize) + ((Integer.hashCode(this.highMemorySize) + (Integer.hashCode(this.bestMemorySize) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceJudgeArgument)) {
            return false;
        }
        DeviceJudgeArgument deviceJudgeArgument = (DeviceJudgeArgument) obj;
        // Two objects are equal only when all seven thresholds match exactly.
        return this.bestMemorySize == deviceJudgeArgument.bestMemorySize && this.highMemorySize == deviceJudgeArgument.highMemorySize && this.middleMemorySize == deviceJudgeArgument.middleMemorySize && this.bestCpuMaxHz == deviceJudgeArgument.bestCpuMaxHz && this.highCpuMaxHz == deviceJudgeArgument.highCpuMaxHz && this.middleCpuMaxHz == deviceJudgeArgument.middleCpuMaxHz && this.goodsCpuCoresNum == deviceJudgeArgument.goodsCpuCoresNum;
    }

    @Override
    public final String toString() {
        // Prints all seven fields in declaration order inside a label and parentheses.
        StringBuilder sb = new StringBuilder();
        sb.append("DeviceJudeArgument(bestMemorySize=");
        sb.append(this.bestMemorySize);
        sb.append(", highMemorySize=");
        sb.append(this.highMemorySize);
        sb.append(", middleMemorySize=");
        sb.append(this.middleMemorySize);
        sb.append(", bestCpuMaxHz=");
        sb.append(this.bestCpuMaxHz);
        sb.append(", highCpuMaxHz=");
        sb.append(this.highCpuMaxHz);
        sb.append(", middleCpuMaxHz=");
        sb.append(this.middleCpuMaxHz);
        sb.append(", goodsCpuCoresNum=");
        sb.append(this.goodsCpuCoresNum);
        sb.append(')');
        return sb.toString();
    }
}
