/*
 * Gson-mapped download state: a nested resume-request config under "download_resume" and a flag
 * under "is_downloading".
 */
package app.config2;

import com.google.gson.annotations.SerializedName;

public final class DownloadInfo {

    @SerializedName("download_resume")
    private ResumeConfig resume = new ResumeConfig();

    @SerializedName("is_downloading")
    private boolean isDownloading;

    public final ResumeConfig getResume() {
        return this.resume;
    }

    public final boolean isDownloading() {
        return this.isDownloading;
    }

    public final void setDownloading(boolean isDownloading) {
        this.isDownloading = isDownloading;
    }

    public final void setResume(ResumeConfig resumeConfig) {
        this.resume = resumeConfig;
    }
}
