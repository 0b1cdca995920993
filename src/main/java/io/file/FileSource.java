package io.file;

import java.io.InputStream;

/**
 * Where a file's bytes are read from (LocalFileSource reads a path on disk): its length and a fresh
 * stream over it, or null when there is nothing to read.
 */
public interface FileSource {
    long getLength();

    InputStream openInputStream();
}
