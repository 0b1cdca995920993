package download.support;

import app.album.ui.ViewFactoryCallable;
import app.config2.CnyConfig;
import app.config2.DownloadInfo;
import app.config2.SamplingConfig;
import download.tracker.MetricsConfig;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Each getter casts the value returned by its field's getValue(). If a field yields another type,
 * the getter throws ClassCastException.
 */
public final class DownloadSettings implements MetricsConfig {

    /**
     * The four sampling getters all read this one field, so they always see the same
     * SamplingConfig.
     */
    public final Lazy bucketConfig = LazyKt.lazy(new ViewFactoryCallable(this, 4));
    public final Lazy resumeConfig = LazyKt.lazy(() -> new DownloadInfo());
    public final Lazy cnyConfig = LazyKt.lazy(() -> new CnyConfig());

    @Override
    public int getSamplingBucket() {
        return ((SamplingConfig) bucketConfig.getValue()).getSamplingBucket();
    }

    @Override
    public int getMaxBucketCount() {
        return ((SamplingConfig) bucketConfig.getValue()).getMaxBucketCount();
    }

    @Override
    public int getSeed() {
        return ((SamplingConfig) bucketConfig.getValue()).getSeed();
    }

    @Override
    public boolean isSamplingEnabled() {
        return ((SamplingConfig) bucketConfig.getValue()).getEnable();
    }

    @Override
    public boolean isCnyEnabled() {
        return ((CnyConfig) cnyConfig.getValue()).getCnyEnable();
    }

    @Override
    public boolean isResumeV1Request() {
        // getResume() is dereferenced directly, so a config without a resume section throws here.
        return ((DownloadInfo) resumeConfig.getValue()).getResume().getV1Request();
    }
}
