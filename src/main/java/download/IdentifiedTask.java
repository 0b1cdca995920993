package download;

import app.lottie.LottieDownloadInfo;

import kotlin.jvm.internal.Intrinsics;

/** Task identified by its key; two tasks with equal keys are equal. */
public abstract class IdentifiedTask extends Task implements Comparable {
    /**
     * key alone decides equals and hashCode, so offerTask refuses a second task with the same key
     * while the first is pending or running. key must be non-null for hashCode.
     */
    public final LottieDownloadInfo key;

    public IdentifiedTask(LottieDownloadInfo key) {
        this.key = key;
    }

    // all identified tasks share the same priority
    @Override // java.lang.Comparable
    public final int compareTo(Object other) {
        // In a PriorityQueue this leaves the order among identified tasks unspecified.
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof IdentifiedTask)) {
            return false;
        }
        LottieDownloadInfo otherKey = ((IdentifiedTask) obj).key;
        return Intrinsics.areEqual(this.key, otherKey);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
