package callback;

/**
 * Single-method callback that hands one value of type T to the receiver.
 */
public interface Callback2<T> {
    void call(T total);
}
