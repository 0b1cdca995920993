/*
 * Gives BaseTask's start and stop hooks empty final bodies, so subclasses cannot override them.
 */
package app.monitor;

public abstract class ListenerAdapter implements BaseTask {
    @Override // app.monitor.BaseTask
    public final void onStart() {
    }

    @Override // app.monitor.BaseTask
    public final void onStop() {
    }
}
