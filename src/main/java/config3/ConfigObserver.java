/*
 * Callback the notify tasks run when a watched config key changes.
 */
package config3;

public interface ConfigObserver {
    void onChanged();
}
