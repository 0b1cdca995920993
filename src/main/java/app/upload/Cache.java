package app.upload;

/**
 * A store of byte records by key (missing from the tree; written from its implementers
 * app.cache.FileCache and HashedFileCache, which the Qiniu uploader keeps its resumable-upload
 * records in): read a key's bytes (null when absent), write them, remove them.
 */
public interface Cache {
    byte[] read(String key);

    void write(String key, byte[] bytes);

    void remove(String key);
}
