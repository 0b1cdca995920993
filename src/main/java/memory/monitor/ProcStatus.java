/*
 * Mutable holder for per-process memory figures in KB plus a thread count. MemoryMonitor fills it
 * field by field under the MemoryState lock and logs and stores it through toString. Equality and
 * hashing compare all eight fields.
 */
package memory.monitor;

import unnamed.HashStringHelpers;
import unnamed.WindowInsetsHelper;

public final class ProcStatus {
    public int vmSizeKB = 0;
    public int vmPeakKB = 0;
    public int vmHWMKB = 0;
    public int vmRSSKB = 0;
    public int threadCount = 0;
    public int vmDataKB = 0;
    public int vmSwapKB = 0;
    public int totalPssKB = 0;

    /**
     * The int argument is ignored; all fields start at 0 and are set one by one by the caller.
     */
    public ProcStatus(int i) {
    }

    public ProcStatus() {
        this(0);
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProcStatus)) {
            return false;
        }
        ProcStatus procStatus = (ProcStatus) other;
        // All eight fields must match. Any new field has to be added here, in hashCode and in
        // toString to keep the three consistent.
        return this.vmSizeKB == procStatus.vmSizeKB && this.vmPeakKB == procStatus.vmPeakKB && this.vmHWMKB == procStatus.vmHWMKB && this.vmRSSKB == procStatus.vmRSSKB && this.threadCount == procStatus.threadCount && this.vmDataKB == procStatus.vmDataKB && this.vmSwapKB == procStatus.vmSwapKB && this.totalPssKB == procStatus.totalPssKB;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Each nested call folds in one more field with multiplier 31, in declaration order,
        // starting from vmSizeKB.
        return Integer.hashCode(this.totalPssKB) + WindowInsetsHelper.combineIntHashPlain(this.vmSwapKB, WindowInsetsHelper.combineIntHashPlain(this.vmDataKB, WindowInsetsHelper.combineIntHashPlain(this.threadCount, WindowInsetsHelper.combineIntHashPlain(this.vmRSSKB, WindowInsetsHelper.combineIntHashPlain(this.vmHWMKB, WindowInsetsHelper.combineIntHashPlain(this.vmPeakKB, Integer.hashCode(this.vmSizeKB) * 31, 31), 31), 31), 31), 31), 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder builder = new StringBuilder("ProcStatus(vmSizeKB=");
        builder.append(this.vmSizeKB);
        builder.append(", vmPeakKB=");
        builder.append(this.vmPeakKB);
        builder.append(", vmHWMKB=");
        builder.append(this.vmHWMKB);
        builder.append(", vmRSSKB=");
        builder.append(this.vmRSSKB);
        builder.append(", threadCount=");
        builder.append(this.threadCount);
        builder.append(", vmDataKB=");
        builder.append(this.vmDataKB);
        builder.append(", vmSwapKB=");
        builder.append(this.vmSwapKB);
        builder.append(", totalPssKB=");
        // Produces text like ProcStatus(vmSizeKB=…, …, totalPssKB=…), the form that MemoryMonitor
        // logs and writes to the key-value store.
        return HashStringHelpers.appendIntChar(builder, this.totalPssKB, ')');
    }
}
