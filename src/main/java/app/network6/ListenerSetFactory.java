/*
 * Supplier singleton that returns a new CopyOnWriteArraySet on each invoke; that set tolerates
 * iteration while other threads add or remove listeners.
 */
package app.network6;

import kotlin.jvm.internal.Lambda;

import java.util.concurrent.CopyOnWriteArraySet;
import kotlin.jvm.functions.Function0;

public final class ListenerSetFactory extends Lambda implements Function0 {

    public static final ListenerSetFactory INSTANCE = new ListenerSetFactory();

    public ListenerSetFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new CopyOnWriteArraySet<>();
    }
}
