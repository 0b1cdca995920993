package memory.monitor;

import com.lorvodex.scalpel.memory.fd.FDDumpBridge;

import java.io.File;

/**
 * The last memory sample that MemoryMonitor took (written under this object's lock): the Java
 * heap, the process status figures, /proc/meminfo and the open fd count; the probes judge it.
 */
public final class MemoryState {
    public static final MemoryState INSTANCE = new MemoryState();
    public static final JavaHeap javaHeap = new JavaHeap();
    public static final ProcStatus procStatus = new ProcStatus();
    public static final ProcMemInfo procMemInfo = new ProcMemInfo();
    public static int fdCount;

    /** Java heap figures in bytes, and the used share of the heap limit. */
    public static final class JavaHeap {
        public long maxMemory;
        public long totalMemory;
        public long freeMemory;
        public long usedMemory;
        public float usageRatio;

        @Override
        public String toString() {
            return "JavaHeap(maxMemory=" + maxMemory + ", totalMemory=" + totalMemory + ", freeMemory=" + freeMemory + ", usedMemory=" + usedMemory + ", usageRatio=" + usageRatio + ')';
        }
    }

    /** The fds the process has open now (the entries of /proc/self/fd). */
    public static int countFds() {
        String[] fds = new File("/proc/self/fd").list();
        return fds == null ? 0 : fds.length;
    }

    /** The open fds as a share of the process's fd limit; 0 while the limit is unknown. */
    public static float fdRate() {
        int limit = FDDumpBridge.maxFdCount;
        return limit <= 0 ? 0.0f : ((float) fdCount) / limit;
    }

    /** Only a 32-bit process runs out of address space (VSS), so only there is VSS judged. */
    public static boolean isEligible() {
        return !android.os.Process.is64Bit();
    }
}
