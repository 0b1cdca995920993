/*
 * Four fragment lifecycle points: attach, view created, view destroyed and detach.
 */
package ui.lifecycle;

public enum FragmentLifecycleEvent {
    ON_ATTACH,
    ON_VIEW_CREATED,
    ON_DESTROY_VIEW,
    ON_DETACH
}
