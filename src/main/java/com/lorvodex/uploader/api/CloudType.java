package com.lorvodex.uploader.api;

/**
 * The object storage that an upload token names; tokens and results carry it as the ordinal
 * (RobusterUploader picks the uploader by it) and by name in lower case in the upload records.
 */
public enum CloudType {
    QCLOUD,
    QINIU,
    ROS,
    UNKNOWN
}
