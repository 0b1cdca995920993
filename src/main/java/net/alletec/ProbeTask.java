/*
 * Base for probes: execute calls runAsync when the constructor's async flag is true and runSync
 * otherwise.
 */
package net.alletec;

public abstract class ProbeTask {
    public final boolean async;

    public ProbeTask(boolean async) {
        this.async = async;
    }

    public abstract void runSync();

    public abstract void runAsync();

    public final void execute() {
        if (this.async) {
            this.runAsync();
        } else {
            this.runSync();
        }
    }
}
