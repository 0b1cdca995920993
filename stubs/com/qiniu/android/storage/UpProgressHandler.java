// Stand-in for the Qiniu Android SDK's upload progress callback (com.qiniu:qiniu-android-sdk, not
// served): the uploader reports each file's progress to it as the fraction sent so far.
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
