package download.tracker;

/**
 * getBucketLimit is compared against buckets 1..getMaxBucketCount2 to sample reports.
 */
public interface MetricsConfig {
    int getBucketLimit();
    int getMaxBucketCount2();
    int getSeed2();
    boolean isDebugEnabled();
    boolean isReportEnabled();
    boolean isSamplingEnabled();
}
