/*
 * Holds an immutable, Gson-mapped device policy for PAG playback: two integer levels and a list of
 * blacklisted strings, bound by their JSON names. Equality and hashing cover all three fields, so
 * two strategies parsed from identical config compare equal.
 */
package animation.pag;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class PagStrategy {

    @SerializedName("andr_device_level")
    private final int deviceApiLevel;

    @SerializedName("andr_perf_level")
    private final int devicePerfLevel;

    @SerializedName("blacklist")
    private final ArrayList<String> blackList;

    // 使用默认值构造，参数不参与赋值
    public PagStrategy(int defaultsMask) {
        // Both constructors produce zero levels and an empty list; when Gson parses config, it
        // writes the final fields by reflection.
        ArrayList<String> list = new ArrayList<>();
        this.deviceApiLevel = 0;
        this.devicePerfLevel = 0;
        this.blackList = list;
    }

    // 无参构造
    public PagStrategy() {
        this(0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PagStrategy)) {
            return false;
        }
        PagStrategy other = (PagStrategy) obj;
        // Intrinsics.areEqual compares the lists with equals, so element order counts.
        if (this.deviceApiLevel != other.deviceApiLevel || this.devicePerfLevel != other.devicePerfLevel || !Intrinsics.areEqual(this.blackList, other.blackList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.deviceApiLevel);
        // Fields are combined with multiplier 31; for example, levels 1 and 2 with an empty list
        // (hash 1) give ((1*31)+2)*31+1 = 1024.
        return (((result * 31) + Integer.hashCode(this.devicePerfLevel)) * 31) + this.blackList.hashCode();
    }

    public String toString() {
        return "PagStrategy(deviceApiLevel=" + this.deviceApiLevel + ", devicePerfLevel=" + this.devicePerfLevel + ", blackList=" + this.blackList + ')';
    }
}
