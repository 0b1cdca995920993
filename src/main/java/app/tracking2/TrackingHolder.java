/*
 * Holds a single eagerly created TrackingHolder instance that carries no state.
 */
package app.tracking2;

public final class TrackingHolder extends Object {

    public static final TrackingHolder instance = new TrackingHolder();

}
