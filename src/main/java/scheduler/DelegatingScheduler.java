/*
 * RxJava Scheduler that supports only immediate scheduleDirect(Runnable). It wraps the runnable in
 * a ScheduledTask carrying this scheduler's priority and the enqueue time, then hands it to the
 * wrapped Executor. Worker creation and delayed or periodic scheduling throw
 * UnsupportedOperationException. The Type and Gson fields serve only an optional warm-up of a Gson
 * adapter after a task is queued.
 */
package scheduler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.ColdLaunchConfig;
import app.runtime.NetworkEnvironment;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Scheduler;

import java.lang.reflect.Type;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

public final class DelegatingScheduler extends Scheduler {

    public final Type type;
    public final Gson gson;
    public final Executor executor;
    public final int priority;

    public DelegatingScheduler(Type type, Gson gson, Executor executor, int priority) {
        this.type = type;
        this.gson = gson;
        this.executor = executor;
        this.priority = priority;
    }

    /**
     * Operators that need a Worker, such as observeOn or delayed emissions, fail on this
     * scheduler.
     */
    @Override
    public final Scheduler.Worker createWorker() {
        throw new UnsupportedOperationException("have not supported .");
    }

    @Override
    public final Disposable scheduleDirect(Runnable runnable, long delay, TimeUnit unit) {
        throw new UnsupportedOperationException("have not supported .");
    }

    @Override
    public final Disposable schedulePeriodicallyDirect(Runnable runnable, long delay, long period,
            TimeUnit unit) {
        throw new UnsupportedOperationException("haven not supported .");
    }

    /**
     * RxJava's base one-argument scheduleDirect delegates to the delayed overload, which throws
     * here, so this override keeps immediate scheduling working.
     */
    @Override
    public final Disposable scheduleDirect(Runnable runnable) {
        Disposable disposable;
        try {
            // The task records the wall-clock enqueue time; ScheduledTask.run later stores it as
            // the metric's start.
            ScheduledTask task = new ScheduledTask(priority, runnable, System.currentTimeMillis());
            if (executor instanceof PriorityExecutor) {
                ((PriorityExecutor) executor).getClass();
            }
            executor.execute(task);
            // The task is itself the Disposable, so disposing it before it runs makes its run a
            // no-op.
            disposable = task;

            // Warms up the Gson adapter for the target type when the cold launch switch is on.
            // The warm-up runs on the caller's thread after the task is queued. A null config
            // skips it.
            ColdLaunchConfig coldLaunchConfig = NetworkEnvironment.current.getColdLaunchConfig();
            if (coldLaunchConfig != null && coldLaunchConfig.getCallerGsonAdapterLabEnable()) {
                if (!(type == null || gson == null)) {
                    gson.getAdapter(TypeToken.get(type));
                }
            }
        } catch (RejectedExecutionException ex) {
            // If the executor rejects the task, the task never runs and the warm-up is skipped;
            // the caller gets an already-disposed handle, and the error goes to the global RxJava
            // error handler. Only RejectedExecutionException is caught, so other exceptions,
            // including any from the warm-up, propagate to the caller.
            disposable = EmptyDisposable.INSTANCE;
            RxJavaPlugins.onError(ex);
        }
        return disposable;
    }
}
