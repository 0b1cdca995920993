package download.tracker;

/**
 * getSamplingBucket is compared against buckets 1..getMaxBucketCount to sample reports.
 */
public interface MetricsConfig {
    int getSamplingBucket();
    int getMaxBucketCount();
    int getSeed();
    boolean isCnyEnabled();
    boolean isResumeV1Request();
    boolean isSamplingEnabled();
}
