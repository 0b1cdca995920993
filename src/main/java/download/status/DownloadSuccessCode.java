/*
 * Lists the successful outcomes of a download with numeric codes 0 to 3; the constructor keeps
 * only the code, which getCode returns.
 */
package download.status;

public enum DownloadSuccessCode {
    SUC_UNKNOWN(0, "unknown"),
    SUC_LOCAL_PATH_AND_EXIST(1, "local path and exist"),
    SUC_FILE_HAS_DOWNLOADED(2, "file has downloaded"),
    SUC_CLOUD_DOWNLOAD(3, "cloud download");

    DownloadSuccessCode(int code, String desc) {
        this.code = code;
    }

    final private int code;

    public final int getCode() {
        return code;
    }
}
