/*
 * Names two lifecycle points: view creation and activity creation.
 */
package app.lifecycle2;

public enum LifecycleEvent {
    ON_VIEW_CREATED,
    ON_ACTIVITY_CREATED
}
