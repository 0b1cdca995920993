package app.media;

/**
 * Read-only view of a media file's size, media type, date added and path.
 */
public interface FileMetadata {
    long getSize();
    int getMediaType();
    long getDateAdded();
    String getFilePath();
}
