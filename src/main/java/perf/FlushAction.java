/*
 * Stateless action shared through INSTANCE. It saves task info through TaskInfoStore, and
 * SaveTimeTask runs it on its chosen executor.
 */
package perf;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FlushAction extends Lambda implements Function0 {
    public static final FlushAction INSTANCE = new FlushAction();

    public FlushAction() {
        super(0);
    }

    @Override
    public final Object invoke() {
        TaskInfoStore.INSTANCE.saveTaskInfo();
        return Unit.INSTANCE;
    }
}
