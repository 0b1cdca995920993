/*
 * Okio AsyncTimeout that fires if exit is not called in time. It cancels its call only if the
 * shared executor's active thread count has reached the normal maximum pool size, and then marks
 * the trace report as cancelled by priority.
 */
package app.rxadapter;

import app.config.ThreadSchedulerConfig;
import okio.AsyncTimeout;
import retrofit2.Call;
import threadpool.ThreadPools;
import net.lorrivex.NetTraceReport;

/**
 * 超时后若线程池已满则按优先级取消请求
 */
public final class TimeoutWatcher extends AsyncTimeout {
  public final Call call;
  public final ThreadSchedulerConfig config;
  public final NetTraceReport netTraceReport;

  public TimeoutWatcher(ThreadSchedulerConfig config, NetTraceReport netTraceReport, Call call) {
    this.config = config;
    this.netTraceReport = netTraceReport;
    this.call = call;
  }

  @Override
  public final void timedOut() {
    if (ThreadPools.SHARED_EXECUTOR.getActiveCount() >= config.getNormalMaxPoolSize()) {
      netTraceReport.setCancelByPriority(true);
      call.cancel();
    }
  }
}
