/*
 * Common file operations shared by the disk-path and Uri-backed file wrappers in this package.
 */
package app.media;

import java.io.InputStream;

public interface ExternalFile {
    String getPath();
    void delete();
    boolean exists();
    boolean isFile();
    boolean isValidLength();
    long length();
    InputStream openInputStream();
}
