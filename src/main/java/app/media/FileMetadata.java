package app.media;

/**
 * Read-only view of a media file's size, rotation, date added and path.
 */
public interface FileMetadata {
    long getSize();
    int getRotation();
    long getDateAdded();
    String getFilePath();
}
