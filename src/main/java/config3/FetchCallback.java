/*
 * Callback with no arguments for the success or error of a fetch.
 */
package config3;

public interface FetchCallback {
    void onSuccess();
    void onError();
}
