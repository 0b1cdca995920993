/*
 * OkHttp interceptor that tracks in-flight requests against the current trace session when both
 * quality detection and the interceptor config are enabled. The first tracked request starts a
 * fixed-rate task that creates a new TraceSession every interval seconds and publishes it as the
 * current one. Each request sits in that session's pending map for the length of the call and is
 * removed afterward. Requests whose attached trace report has a last retry value of 1 bypass
 * tracking.
 */
package app.network6;

import app.solmevan.InterceptorConfig;
import app.network5.ThreadPools;
import com.lorvodex.skynet.metrics.SkynetXYHttpTrace;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import net.lorrivex.NetTraceReport;
import okhttp3.Request;
import okhttp3.Response;

public final class NetworkTraceInterceptor implements okhttp3.Interceptor {

    /**
     * Process-wide state shared with TraceSessionStarter: the published current session, the
     * start-once flag, and the registry mapping sessions to their ids.
     */
    public static final class InterceptorState {

        // 会话引用
        public static TraceSession currentSession;

        // 运行标志
        public static final AtomicBoolean isRunning = new AtomicBoolean(false);

        // 活跃会话 Map
        public static final ConcurrentHashMap<TraceSession, Integer> activeSessions = new ConcurrentHashMap<>();
    }

    /**
     * One tracking window: a unique id from a global counter, the interceptor config read at
     * creation, and the requests still in flight that were added while it was current.
     */
    public static final class TraceSession {

        public final InterceptorConfig interceptorConfig;
        public final int sessionId;
        public final ConcurrentHashMap<Request, Integer> pendingRequests;

        // 静态计数器
        public static final AtomicInteger idCounter = new AtomicInteger(0);

        public TraceSession(InterceptorConfig config) {
            this.interceptorConfig = config;
            // getAndIncrement hands out ids 0, 1, 2 in creation order, unique across threads.
            this.sessionId = idCounter.getAndIncrement();
            this.pendingRequests = new ConcurrentHashMap<>();
        }
    }

    public NetworkTraceInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!NetworkQualityDetector.isEnabled()) return chain.proceed(chain.request());

        NetworkConfigHolder configHolder = NetworkQualityDetector.defaultConfig;
        if (!configHolder.config.getInterceptorConfig().getEnable()) {
            return chain.proceed(chain.request());
        }

        Request request = chain.request();

        // 获取 NetTraceReport tag
        NetTraceReport report = (NetTraceReport) request.tag(NetTraceReport.class);

        if (report != null) {
            SkynetXYHttpTrace trace = report.getLastHttpTrace();
            // Tracking is skipped only when the last trace's retry value is exactly 1; a report
            // with no trace is still tracked.
            boolean retryTrue = trace != null && trace.getRetry() == 1;
            if (retryTrue) {
                // 跳过追踪，直接代理
                return chain.proceed(request);
            }
        }

        // 启动会话
        AtomicBoolean isRunningFlag = InterceptorState.isRunning;
        InterceptorConfig interceptorConfig = configHolder.config.getInterceptorConfig();
        // compareAndSet starts the scheduler once per process, even when several requests arrive
        // at the same moment.
        if (InterceptorState.isRunning.compareAndSet(false, true)) {
            long interval = interceptorConfig.getInterval();
            // A nonpositive interval falls back to 5 seconds; 0, for example, gives a 5-second
            // period.
            if (interval <= 0) {
                interval = 5L;
            }
            TraceSessionStarter starter = new TraceSessionStarter(interval);
            ThreadPools.scheduledExecutor.scheduleAtFixedRate(starter, 0L, interval, TimeUnit.SECONDS);
        }

        // The session is read once into a local, so the put and the later remove hit the same
        // session even if the starter publishes a new one mid-call. Until the first scheduled run
        // publishes a session, requests go untracked.
        TraceSession session = InterceptorState.currentSession;
        if (session != null) {
            session.pendingRequests.put(request, session.sessionId);
        }

        // 代理请求
        Response response = null;
        IOException ioException = null;

        // The finally block removes the request whether the call succeeds or throws; exceptions
        // other than IOException pass through it and propagate unchanged.
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            ioException = e;
        } finally {
            // finally 逻辑：移除 pending
            if (session != null) {
                session.pendingRequests.remove(request);
            }
        }

        // ioException 传播
        if (ioException != null) {
            throw ioException;
        }
        return response;
    }
}
