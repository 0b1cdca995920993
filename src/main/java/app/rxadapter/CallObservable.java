/*
 * Runs a Retrofit Call synchronously on the subscribing thread, emits its single Response and then
 * completes. Each subscription clones the Call and hands downstream a CallDisposable, so disposing
 * cancels that clone. When a watchdog config is given and the request carries a NetTraceReport,
 * the current task's priority and extra-thread count are recorded. A request below HIGH priority
 * with the watchdog enabled also gets a TimeoutWatcher, which may cancel it after max_wait_time
 * milliseconds.
 */
package app.rxadapter;

import com.lorvodex.skynet.annotations.Priority;
import app.config.ThreadSchedulerConfig;
import io.reactivex.exceptions.CompositeException;
import java.util.concurrent.TimeUnit;
import retrofit2.Call;
import retrofit2.Response;
import scheduler.SchedulerMetricHolder;
import io.reactivex.Observable;
import io.reactivex.Observer;
import net.lorrivex.NetTraceReport;

/**
 * An observable that emits the {@link Response} of a Retrofit {@link Call}.
 */
public final class CallObservable<T> extends Observable<Response<T>> {
  public final Call<T> call;

  public final ThreadSchedulerConfig watchdogConfig;

  public CallObservable(Call<T> originalCall, ThreadSchedulerConfig watchdogConfig) {
    this.call = originalCall;
    this.watchdogConfig = watchdogConfig;
  }

  @Override public final void subscribeActual(Observer<? super Response<T>> observer) {
    // Always clone to avoid sharing and running into concurrency issues in Call.
    Call<T> call = this.call.clone();

    // Add the call disposable to the observer to allow awareness of synchronous errors.
    CallDisposable disposable = new CallDisposable(call);
    observer.onSubscribe(disposable);
    // The subscriber may dispose inside onSubscribe; returning here means execute never runs.
    if (disposable.isDisposed()) {
      return;
    }

    boolean terminated = false;
    TimeoutWatcher timeoutWatcher = null;
    try {
      Response<T> response;
      // 用于优先级取消
      if (watchdogConfig != null) {
        NetTraceReport netTraceReport = call.request().tag(NetTraceReport.class);
        if (netTraceReport != null) {
          final int taskPriority = SchedulerMetricHolder.current().priorityNum;
          netTraceReport.setRequestTaskPriority(taskPriority);
          netTraceReport.setExtralThreadPoolTaskNums(SchedulerMetricHolder.current().extralThreadNumBefore);
          // With the watchdog enabled, a task whose priorityNum is below Priority.HIGH's number is
          // watched; one at or above HIGH is not.
          if (watchdogConfig.getEnable() && taskPriority < Priority.HIGH.getNum()) {
            timeoutWatcher = new TimeoutWatcher(watchdogConfig, netTraceReport, call);
            timeoutWatcher.timeout(watchdogConfig.getMax_wait_time(), TimeUnit.MILLISECONDS);
            // enter starts the countdown, and exit in finally stops it whether execute returns,
            // throws or is cancelled.
            timeoutWatcher.enter();
          }
        }
      }
      response = call.execute();

      // terminated is set before onComplete, so an exception thrown by onComplete goes to io.reactivex.plugins.RxJavaPlugins.onError
      // and never becomes a second terminal event.
      if (!disposable.isDisposed()) {
        observer.onNext(response);
      }
      if (!disposable.isDisposed()) {
        terminated = true;
        observer.onComplete();
      }
    } catch (Throwable t) {
      io.reactivex.exceptions.Exceptions.throwIfFatal(t);
      if (terminated) {
        io.reactivex.plugins.RxJavaPlugins.onError(t);
      } else if (!disposable.isDisposed()) {
        try {
          observer.onError(t);
        } catch (Throwable inner) {
          io.reactivex.exceptions.Exceptions.throwIfFatal(inner);
          io.reactivex.plugins.RxJavaPlugins.onError(new CompositeException(t, inner));
        }
      }
    } finally {
      if (timeoutWatcher != null) {
        timeoutWatcher.exit();
      }
    }
  }

  public static final class CallDisposable implements io.reactivex.disposables.Disposable {
    public final Call<?> call;
    /**
     * volatile so that a dispose on another thread is seen by the executing thread's checks.
     */
    public volatile boolean disposed;

    public CallDisposable(Call<?> call) {
      this.call = call;
    }

    @Override
    public final void dispose() {
      disposed = true;
      call.cancel();
    }

    @Override
    public final boolean isDisposed() {
      return disposed;
    }
  }
}
