package download.util;

import java.io.File;

/**
 * Keys of the download queue: a task is known by its URL, its directory and its file name (an
 * empty name for the URL's callbacks alone), and its file lies at directory/name.
 */
public final class DownloadKeyUtil {

    private DownloadKeyUtil() {
    }

    public static int computeHashCode(String url, String directory, String fileName) {
        return (url + File.separator + directory + File.separator + fileName).hashCode();
    }

    public static String buildPath(String directory, String fileName) {
        return directory + File.separator + fileName;
    }
}
