/*
 * Network settings for the upload client. Each field has a Gson name and a default set by the
 * constructor. equals and hashCode cover all eleven fields in the same order, so configs with
 * equal fields also hash equally. UploadCallFactory builds its client from a config made with the
 * constructor, so it reads only these defaults.
 */
package app.functions;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.ComposeUiUtils;
import unnamed.HashHelpers;
import unnamed.IntHashHelpers;
import unnamed.LifecycleLogUtils;

public final class UploadNetworkConfig {

    /**
     * Milliseconds, since UploadCallFactory applies it with TimeUnit.MILLISECONDS. The default
     * 15000 is 15 seconds.
     */
    @SerializedName("connect_timeout")
    private final long connectTimeout;

    /**
     * Has no getter, so it only takes part in equals, hashCode and toString.
     */
    @SerializedName("enable_httpdns")
    private final boolean enableHttpDns;

    @SerializedName("enable_independent_cronet_engine")
    private final boolean enableIndependentCronetEngine;

    @SerializedName("enable_independent_cronet_engine_with_config")
    private final boolean enableIndependentCronetEngineWithConfig;

    /**
     * Has no getter either, so it only takes part in equals, hashCode and toString.
     */
    @SerializedName("enable_start_metrics_report")
    private final boolean enableStartMetricsReport;

    /**
     * The only reference field, which is why equals compares it through a helper call instead of
     * with !=.
     */
    @SerializedName("httpdns_host_white_list")
    private final List<String> httpdnsHostWhiteList;

    /**
     * Copied into the builder's executorSize. The default is 0.
     */
    @SerializedName("independent_upload_executor_size")
    private final int independentUploadExecutorSize;

    /**
     * Copied into the builder's maxRequests. The default is 64.
     */
    @SerializedName("max_request")
    private final int maxRequest;

    /**
     * Copied into the builder's maxRequestsPerHost. The default is 8.
     */
    @SerializedName("max_request_per_host")
    private final int maxRequestPerHost;

    /**
     * Milliseconds. The default 30000 is 30 seconds.
     */
    @SerializedName("read_timeout")
    private final long readTimeout;

    /**
     * Milliseconds. The default 30000 is 30 seconds, the same as the read timeout.
     */
    @SerializedName("write_timeout")
    private final long writeTimeout;

    public final long getConnectTimeout() {
        return this.connectTimeout;
    }

    public final boolean isEnableIndependentCronetEngine() {
        return this.enableIndependentCronetEngine;
    }

    public final boolean isEnableIndependentCronetEngineWithConfig() {
        return this.enableIndependentCronetEngineWithConfig;
    }

    public final int getIndependentUploadExecutorSize() {
        return this.independentUploadExecutorSize;
    }

    public final int getMaxRequest() {
        return this.maxRequest;
    }

    /**
     * Compares the fields in the same order hashCode combines them. Any change to the field set
     * must be made in both methods.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UploadNetworkConfig)) {
            return false;
        }
        UploadNetworkConfig uploadNetworkConfig = (UploadNetworkConfig) obj;
        if (this.maxRequest != uploadNetworkConfig.maxRequest) {
            return false;
        }
        if (this.maxRequestPerHost != uploadNetworkConfig.maxRequestPerHost) {
            return false;
        }
        if (this.enableHttpDns != uploadNetworkConfig.enableHttpDns) {
            return false;
        }
        if (this.connectTimeout != uploadNetworkConfig.connectTimeout) {
            return false;
        }
        if (this.readTimeout != uploadNetworkConfig.readTimeout) {
            return false;
        }
        if (this.writeTimeout != uploadNetworkConfig.writeTimeout) {
            return false;
        }
        if (this.independentUploadExecutorSize != uploadNetworkConfig.independentUploadExecutorSize) {
            return false;
        }
        if (this.enableStartMetricsReport != uploadNetworkConfig.enableStartMetricsReport) {
            return false;
        }
        // The list is compared through a helper rather than by reference, unlike the primitive
        // fields.
        if (!rz.k.a(this.httpdnsHostWhiteList, uploadNetworkConfig.httpdnsHostWhiteList)) {
            return false;
        }
        if (this.enableIndependentCronetEngine != uploadNetworkConfig.enableIndependentCronetEngine) {
            return false;
        }
        return this.enableIndependentCronetEngineWithConfig == uploadNetworkConfig.enableIndependentCronetEngineWithConfig;
    }

    public final int getMaxRequestPerHost() {
        return this.maxRequestPerHost;
    }

    public final long getReadTimeout() {
        return this.readTimeout;
    }

    public final long getWriteTimeout() {
        return this.writeTimeout;
    }

    @Override
    public final int hashCode() {
        // The hash starts from maxRequest times 31. Each later field is folded in with the same
        // multiplier, in the order equals compares them.
        int hash = Integer.hashCode(this.maxRequest) * 31;
        hash = IntHashHelpers.combineIntHash(this.maxRequestPerHost, hash, 31);
        hash = HashHelpers.combineBoolHash(this.enableHttpDns, hash, 31);
        hash = HashHelpers.combineLongHash(this.connectTimeout, hash, 31);
        hash = HashHelpers.combineLongHash(this.readTimeout, hash, 31);
        hash = HashHelpers.combineLongHash(this.writeTimeout, hash, 31);
        hash = IntHashHelpers.combineIntHash(this.independentUploadExecutorSize, hash, 31);
        hash = HashHelpers.combineBoolHash(this.enableStartMetricsReport, hash, 31);
        hash = HashHelpers.combineObjectHash(this.httpdnsHostWhiteList, hash, 31);
        hash = HashHelpers.combineBoolHash(this.enableIndependentCronetEngine, hash, 31);
        // The last field is added without a final multiply.
        return Boolean.hashCode(this.enableIndependentCronetEngineWithConfig) + hash;
    }

    /**
     * The argument is ignored. Every field gets its fixed default, so a config built here always
     * carries the values listed in the field comments.
     */
    public UploadNetworkConfig(Object marker) {
        gz.a0_2 emptyList = gz.a0_2.d;
        this.maxRequest = 64;
        this.maxRequestPerHost = 8;
        this.enableHttpDns = false;
        this.connectTimeout = 15000L;
        this.readTimeout = 30000L;
        this.writeTimeout = 30000L;
        this.independentUploadExecutorSize = 0;
        this.enableStartMetricsReport = false;
        this.httpdnsHostWhiteList = emptyList;
        this.enableIndependentCronetEngine = false;
        this.enableIndependentCronetEngineWithConfig = false;
    }

    /**
     * Prints all eleven fields in the same order as equals, in the form
     * UploadNetworkConfig(maxRequest=64, maxRequestPerHost=8, ...).
     */
    @Override
    public final String toString() {
        int maxRequest = this.maxRequest;
        int maxRequestPerHost = this.maxRequestPerHost;
        boolean enableHttpDns = this.enableHttpDns;
        long connectTimeout = this.connectTimeout;
        long readTimeout = this.readTimeout;
        long writeTimeout = this.writeTimeout;
        int independentUploadExecutorSize = this.independentUploadExecutorSize;
        boolean enableStartMetricsReport = this.enableStartMetricsReport;
        List<String> httpdnsHostWhiteList = this.httpdnsHostWhiteList;
        boolean enableIndependentCronetEngine = this.enableIndependentCronetEngine;
        boolean enableIndependentCronetEngineWithConfig = this.enableIndependentCronetEngineWithConfig;
        StringBuilder sbNewBuilderMixed = ComposeUiUtils.newBuilderMixed("UploadNetworkConfig(maxRequest=", maxRequest, ", maxRequestPerHost=", maxRequestPerHost, ", enableHttpDns=");
        sbNewBuilderMixed.append(enableHttpDns);
        sbNewBuilderMixed.append(", connectTimeout=");
        sbNewBuilderMixed.append(connectTimeout);
        LifecycleLogUtils.appendStringLong(sbNewBuilderMixed, ", readTimeout=", readTimeout, ", writeTimeout=");
        sbNewBuilderMixed.append(writeTimeout);
        sbNewBuilderMixed.append(", independentUploadExecutorSize=");
        sbNewBuilderMixed.append(independentUploadExecutorSize);
        sbNewBuilderMixed.append(", enableStartMetricsReport=");
        sbNewBuilderMixed.append(enableStartMetricsReport);
        sbNewBuilderMixed.append(", httpdnsHostWhiteList=");
        sbNewBuilderMixed.append(httpdnsHostWhiteList);
        sbNewBuilderMixed.append(", enableIndependentCronetEngine=");
        sbNewBuilderMixed.append(enableIndependentCronetEngine);
        sbNewBuilderMixed.append(", enableIndependentCronetEngineWithConfig=");
        sbNewBuilderMixed.append(enableIndependentCronetEngineWithConfig);
        sbNewBuilderMixed.append(")");
        return sbNewBuilderMixed.toString();
    }

    /**
     * Gson can call this no-argument constructor, so fields missing from the JSON keep the
     * defaults above.
     */
    public UploadNetworkConfig() {
        this(null);
    }
}
