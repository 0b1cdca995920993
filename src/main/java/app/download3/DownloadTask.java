/*
 * Mutable record of one download. The Builder collects three required names plus options, and the
 * builder constructor copies them into the task and derives hashCode from the key, directory and
 * file name. The no-argument constructor only sets defaults and leaves names, URL and paths null.
 * getFilePath and isReady only read fields that are already populated.
 */
package app.download3;

import app.component.ComponentHolder;

import download.task.DownloadListener;
import download.task.DownloadStatus;

import download.util.DownloadKeyUtil;

import download2.DownloadManager;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DownloadTask {
    public boolean cancelled;
    public DownloadManager cacheInfo;
    public String directory;
    public boolean enabled;
    public String etag;
    public int priorityValue;
    public String fileName;
    public int errorCode;
    public Object extra;
    public int hashCode;
    public DownloadListener listener;
    public String mimeType;
    public boolean paused;
    public String referer;
    public int retryCount;
    public String savePath;
    public long startTime;
    public volatile DownloadStatus statusCallback;
    public String tag;
    public TimeoutLevel timeoutLevel;
    public String taskKey;
    public long totalBytes;
    public long downloadedBytes;
    public int progressStep;
    public String baseName;
    public String url;
    public int state;
    public long endTime;

    /**
     * Defaults are set first and then overwritten from the builder, so paused ends false and
     * errorCode ends 0 whatever the builder holds. Some values change names on the way:
     * progressStep takes retryLimit, etag takes tagText, cancelled takes cancelledFlag and tag
     * takes baseNameOverride.
     */
    public DownloadTask(final Builder builder) {
        super();
        this.timeoutLevel = TimeoutLevel.DEFAULT_10;
        this.startTime = 0L;
        this.endTime = 0L;
        new AtomicBoolean(false);
        this.enabled = true;
        this.paused = false;
        this.progressStep = 0;
        this.errorCode = 0;
        this.cancelled = false;
        this.tag = null;
        this.taskKey = builder.nameField1;
        this.directory = builder.directoryName;
        this.fileName = builder.nameField2;
        this.priorityValue = builder.priorityValue;
        this.extra = builder.extra;
        this.enabled = builder.enabledFlag;
        this.paused = false;
        this.progressStep = builder.retryLimit;
        this.etag = builder.tagText;
        this.cancelled = builder.cancelledFlag;
        this.cacheInfo = builder.cacheInfo;
        // Computed once, after taskKey, directory and fileName are assigned; changing any of them
        // later does not refresh this value.
        this.hashCode = DownloadKeyUtil.computeHashCode(this.taskKey, this.directory, this.fileName);
        this.referer = builder.refererText;
        this.timeoutLevel = builder.timeoutLevel;
        this.tag = builder.baseNameOverride;
    }

    public DownloadTask() {
        super();
        this.timeoutLevel = TimeoutLevel.DEFAULT_10;
        this.startTime = 0L;
        this.endTime = 0L;
        new AtomicBoolean(false);
        this.enabled = true;
        this.paused = false;
        this.progressStep = 0;
        this.errorCode = 0;
        this.cancelled = false;
        this.tag = null;
    }

    /**
     * Joins with a single slash and no normalisation, so directory "cache/img" and fileName
     * "a.gif" give "cache/img/a.gif", and a directory ending in a slash gives a double slash.
     */
    public final String getFilePath() {
        return this.directory + "/" + this.fileName;
    }

    /**
     * True only when this task is enabled and the shared metrics configuration's isResumeV1Request
     * also returns true.
     */
    public final boolean isReady() {
        return this.enabled && ComponentHolder.instance.metricsConfig.isResumeV1Request();
    }

    public static final class Builder {
        public final String directoryName;
        public final String nameField1;
        public final String nameField2;
        public String tagText;
        public int retryLimit;
        public String refererText;
        public Object extra;
        public boolean enabledFlag;
        public int priorityValue;
        public DownloadManager cacheInfo;
        public boolean cancelledFlag;
        public TimeoutLevel timeoutLevel;
        public String baseNameOverride;

        /**
         * The argument order is key, directory, file name. The other options start as enabled
         * true, retryLimit 0, cancelled false, an empty referer and the DEFAULT_10 timeout.
         * Priority, extra, cacheInfo and tagText stay zero or null until they are set.
         */
        public Builder(String nameField1, String directoryName, String nameField2) {
            super();
            this.baseNameOverride = null;
            new HashMap();
            this.enabledFlag = true;
            this.retryLimit = 0;
            this.cancelledFlag = false;
            this.refererText = "";
            this.timeoutLevel = TimeoutLevel.DEFAULT_10;
            this.nameField1 = nameField1;
            this.directoryName = directoryName;
            this.nameField2 = nameField2;
        }
    }
}
