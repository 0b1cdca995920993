package memory.monitor;

import threshold.Threshold;

/**
 * The memory plugin's settings: the sampling interval, the thresholds each probe judges its figure
 * against, the fd limit past which fence fds are closed, and the switches for killing the process
 * at the top level in background, closing fence fds, forcing a GC and shrinking VSS.
 */
public final class MemoryConfig {
    public boolean killEnabled;
    public boolean recycleFenceFds;
    public boolean forceGc;
    public boolean shrinkVssEnabled;
    public boolean nativeInstallEnabled;
    public long intervalMs;
    public long fdLimit;
    public Threshold javaHeapRateProbe;
    public Threshold javaHeapProbe;
    public Threshold fdProbe;
    public Threshold vmSizeProbe;
    public Threshold processProbe;
    public Threshold lowMemoryProbe;

    public final long getIntervalMs() {
        return this.intervalMs;
    }

    public final long getFdLimit() {
        return this.fdLimit;
    }

    /** The used share of the Java heap limit. */
    public final Threshold getJavaHeapRateProbe() {
        return this.javaHeapRateProbe;
    }

    /** The Java heap's growth between two samples, in MB. */
    public final Threshold getJavaHeapProbe() {
        return this.javaHeapProbe;
    }

    /** The open fds as a share of the fd limit. */
    public final Threshold getFdProbe() {
        return this.fdProbe;
    }

    /** The VSS as a share of the address space. */
    public final Threshold getVmSizeProbe() {
        return this.vmSizeProbe;
    }

    /** Total PSS in KB, on devices above the low class. */
    public final Threshold getProcessProbe() {
        return this.processProbe;
    }

    /** Total PSS in KB, on low-class devices. */
    public final Threshold getLowMemoryProbe() {
        return this.lowMemoryProbe;
    }
}
