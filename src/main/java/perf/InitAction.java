package perf;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.model.stats.TaskMonitor;
import tasks.ThreadManager;

/**
 * Stateless, so the single INSTANCE is reused. It always returns Unit.
 */
public final class InitAction extends Lambda implements Function0 {
    public static final InitAction INSTANCE = new InitAction();

    public InitAction() {
        super(0);
    }

    // Only touches the stores so that they get initialized.
    @Override
    public final Object invoke() {
        TaskInfoStore store = TaskInfoStore.INSTANCE;
        TaskMonitor taskMonitor = ThreadManager.taskMonitor;
        return Unit.INSTANCE;
    }
}
