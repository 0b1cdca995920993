package metrics;

/**
 * Run-time figures of one kind of pool task: the summed and longest time (ms), how many ran, how
 * many samples are kept and how many of them were long.
 */
public final class TimeStats<T extends Number> {
    public long sum;
    public int maxValue;
    public int totalNum;
    public int sampleCount;
    public int longCount;

    public int size() {
        return sampleCount;
    }

    /** The share of long runs among the kept samples, 0 without samples. */
    public float longRatio() {
        return sampleCount == 0 ? 0f : (float) longCount / sampleCount;
    }
}
