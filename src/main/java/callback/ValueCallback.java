/*
 * Single-method callback that hands one value of type T to call.
 */
package callback;

public interface ValueCallback<T> {
    void call(T value);
}
