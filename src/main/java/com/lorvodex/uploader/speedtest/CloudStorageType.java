package com.lorvodex.uploader.speedtest;

/**
 * The object storage behind an upload token (the token's storageType): Tencent's (TX, 0) or
 * Alibaba's (ALI, 1). The upload records name it, and the COS uploader picks its endpoint by it.
 */
public enum CloudStorageType {
    TX,
    ALI;

    /** The storage a token's storageType names; any other value is Tencent's. */
    public static CloudStorageType match(int storageType) {
        return storageType == 1 ? ALI : TX;
    }
}
