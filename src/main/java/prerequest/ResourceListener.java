/*
 * Callback that receives a result as a key and a string value.
 */
package prerequest;

public interface ResourceListener {
    void onResult(String key, String value);
}
