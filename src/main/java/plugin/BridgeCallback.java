package plugin;

/**
 * Receives the result of a {@link NativeBridge#load} call.
 */
public interface BridgeCallback<T> {
    void onResult(T result);
}
