/*
 * Callback receiving a failure's cause, its ResourceError category and a path, which may be null.
 */
package prefetch;

public interface ErrorCallback {

    void onError(Throwable throwable, ResourceError resourceError, String path);
}
