/*
 * Mutable holder for system memory figures in KB, filled during MemoryMonitor's sample together
 * with the used fraction it derives into rate. Equality, hashing and text form cover all four
 * fields.
 */
package memory.monitor;

import kotlin.jvm.internal.Intrinsics;
import unnamed.WindowInsetsHelper;

public final class ProcMemInfo {
    public int totalInKb = 0;
    public int freeInKb = 0;
    public int availableInKb = 0;
    public float rate = 0.0f;

    /**
     * The int argument is ignored; every field keeps its zero default until the caller sets it.
     */
    public ProcMemInfo(int i) {
    }

    public ProcMemInfo() {
        this(0);
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProcMemInfo)) {
            return false;
        }
        ProcMemInfo procMemInfo = (ProcMemInfo) other;
        // rate is compared as boxed Floats, so two NaN rates count as equal while 0.0 and -0.0 do
        // not.
        return this.totalInKb == procMemInfo.totalInKb && this.freeInKb == procMemInfo.freeInKb && this.availableInKb == procMemInfo.availableInKb && Intrinsics.areEqual((Object) this.rate, (Object) procMemInfo.rate);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, using the same fields as
        // equals, so equal objects hash equally.
        return Float.hashCode(this.rate) + WindowInsetsHelper.combineIntHashPlain(this.availableInKb, WindowInsetsHelper.combineIntHashPlain(this.freeInKb, Integer.hashCode(this.totalInKb) * 31, 31), 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder builder = new StringBuilder("ProcMemInfo(totalInKb=");
        builder.append(this.totalInKb);
        builder.append(", freeInKb=");
        builder.append(this.freeInKb);
        builder.append(", availableInKb=");
        builder.append(this.availableInKb);
        builder.append(", rate=");
        return WindowInsetsHelper.appendFloatAndChar(builder, this.rate, ')');
    }
}
