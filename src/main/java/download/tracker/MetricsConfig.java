package download.tracker;

/**
 * getSamplingBucket is compared against buckets 1..getMaxBucketCount2 to sample reports.
 */
public interface MetricsConfig {
    int getSamplingBucket();
    int getMaxBucketCount2();
    int getSeed2();
    boolean isCnyEnabled();
    boolean isResumeV1Request();
    boolean isSamplingEnabled();
}
