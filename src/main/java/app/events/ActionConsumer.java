/*
 * Adapts an RxJava Consumer of Unit events into a call to a stored no-argument function, ignoring
 * the received value.
 */
package app.events;

import kotlin.Unit;
import app.zalsavan.RnInitLauncher;
import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function0;

public final class ActionConsumer<T> implements Consumer {
    public final Function0 action;

    @Override
    public final void accept(Object o) {
        Unit unit = (Unit) o;
        action.invoke();
    }

    public ActionConsumer(RnInitLauncher launcher) {
        this.action = launcher;
    }
}
