/*
 * The six main activity lifecycle callbacks, in their usual call order.
 */
package ui.lifecycle;

public enum ActivityLifecycleEvent {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY
}
