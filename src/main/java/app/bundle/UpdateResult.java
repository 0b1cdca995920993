package app.bundle;

/**
 * How a bundle download or update ended: done, failed, or not needed (already current or already
 * being fetched).
 */
public enum UpdateResult {
    SUCCESS,
    FAIL,
    IGNORE
}
