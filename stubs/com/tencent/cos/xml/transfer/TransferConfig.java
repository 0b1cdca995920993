/*
 * Stand-in for Tencent Cloud COS's Android SDK (cos-android; no registry serves it): only the members
 * the app's uploader calls. Objects go over HTTP to the service's host (the backend replacement).
 */
package com.tencent.cos.xml.transfer;

/** When an upload goes in parts (size at least divisionForUpload) and the size of a part. */
public class TransferConfig {
    public final boolean forceSimpleUpload;
    public final long sliceSizeForUpload;
    public final long divisionForUpload;

    private TransferConfig(Builder b) {
        forceSimpleUpload = b.forceSimpleUpload;
        sliceSizeForUpload = b.sliceSizeForUpload;
        divisionForUpload = b.divisionForUpload;
    }

    public static class Builder {
        boolean forceSimpleUpload;
        long sliceSizeForUpload = 1024 * 1024;
        long divisionForUpload = 2 * 1024 * 1024;

        public Builder setForceSimpleUpload(boolean forceSimpleUpload) {
            this.forceSimpleUpload = forceSimpleUpload;
            return this;
        }

        public Builder setSliceSizeForUpload(long sliceSize) {
            this.sliceSizeForUpload = sliceSize;
            return this;
        }

        public Builder setDivisionForUpload(long division) {
            this.divisionForUpload = division;
            return this;
        }

        public TransferConfig build() {
            return new TransferConfig(this);
        }
    }
}
