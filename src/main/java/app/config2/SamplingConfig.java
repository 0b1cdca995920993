/*
 * Gson-mapped sampling settings: an on/off flag plus a seed, a chosen bucket and a bucket count.
 * The class has an implicit no-arg constructor, so the field initialisers supply the defaults for
 * any key missing from the JSON. Nothing here reads or checks the values.
 */
package app.config2;

import com.google.gson.annotations.SerializedName;

public final class SamplingConfig {

    @SerializedName("enable")
    private boolean enable;

    @SerializedName("seed")
    private int seed = 1932433;

    /**
     * Defaults to bucket 0. No check ties it to maxBucketCount, so any int that is parsed or set
     * is kept.
     */
    @SerializedName("samplingBucket")
    private int samplingBucket = 0;

    @SerializedName("maxBucketCount")
    private int maxBucketCount = 10000;

    public final boolean getEnable() {
        return this.enable;
    }

    public final int getMaxBucketCount() {
        return this.maxBucketCount;
    }

    public final int getSamplingBucket() {
        return this.samplingBucket;
    }

    public final int getSeed() {
        return this.seed;
    }

    public final void setEnable(boolean enable) {
        this.enable = enable;
    }

    public final void setMaxBucketCount(int maxBucketCount) {
        this.maxBucketCount = maxBucketCount;
    }

    public final void setSamplingBucket(int samplingBucket) {
        this.samplingBucket = samplingBucket;
    }

    public final void setSeed(int seed) {
        this.seed = seed;
    }
}
