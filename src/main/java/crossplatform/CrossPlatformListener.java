/*
 * Receives each cross-platform event as the JSON of its HybridEventData wrapper.
 */
package crossplatform;

public interface CrossPlatformListener {
    void onCrossPlatformEvent(String json);
}
