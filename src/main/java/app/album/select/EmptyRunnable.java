/*
 * An Rx Action whose run does nothing, for callers that need an Action.
 */
package app.album.select;

public final class EmptyRunnable implements io.reactivex.functions.Action {

    @Override
    public final void run() {
    }
}
