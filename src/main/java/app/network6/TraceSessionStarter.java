/*
 * Periodic task scheduled by NetworkTraceInterceptor. Each run creates a TraceSession from the
 * current interceptor config, registers it, publishes it as the current session for new requests,
 * and schedules a follow-up TaskRunnable on it.
 */
package app.network6;

import app.dispatch3.TaskRunnable;
import app.network5.ThreadPools;

import java.util.concurrent.TimeUnit;

public final class TraceSessionStarter implements Runnable {

    public final long intervalSeconds;

    // 构造函数
    public TraceSessionStarter(long intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    @Override
    public final void run() {
        // 创建会话
        NetworkConfigHolder configHolder = NetworkQualityDetector.defaultConfig;
        NetworkTraceInterceptor.TraceSession session = new NetworkTraceInterceptor.TraceSession(configHolder.config.getInterceptorConfig());
        // 注册
        NetworkTraceInterceptor.InterceptorState.activeSessions.put(session, session.sessionId);
        // 更新全局会话
        NetworkTraceInterceptor.InterceptorState.currentSession = session;
        // 延迟任务 (interval * 2 秒)
        long delaySeconds = intervalSeconds * 2;
        // The follow-up runs after twice the period; with a 5-second interval, for example, it
        // fires 10 seconds later, while the next session has already been published.
        TaskRunnable endTask = new TaskRunnable(session, 25);
        ThreadPools.scheduledExecutor.schedule(endTask, delaySeconds, TimeUnit.SECONDS);
    }
}
