/*
 * Holds one shared, mutable status int, starting at LoadStage.Uninitialized's value.
 */
package app.track;

public final class TrackerStatus {
    public static int status = LoadStage.Uninitialized.getValue();
}
