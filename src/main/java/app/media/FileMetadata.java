package app.media;

/**
 * Read-only view of a media file's size, media type, MediaStore id and path.
 */
public interface FileMetadata {
    long getSize();
    int getMediaType();
    long getMediaId();
    String getFilePath();
}
