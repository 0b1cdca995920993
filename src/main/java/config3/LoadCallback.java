/*
 * Callback with no arguments for the error or success of a load.
 */
package config3;

public interface LoadCallback {
    void onError();
    void onSuccess();
}
