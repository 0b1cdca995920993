/*
 * Coordinates network-quality probing through static state. It counts app streams globally and per
 * URL, and when enabled it runs ping and DNS probes whose results feed a lazily created estimator.
 * The per-URL counts sit in a map guarded by the StreamingState.instance lock, while global
 * counters and flags are atomics. evaluate is the scoring path: a quick ping-only sample, or DNS
 * and ping probes handed off together and combined with the configured manual weights.
 */
package app.network6;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.solmevan.NqeScoreWeight;
import app.solmevan.PingInfo;
import app.network5.ThreadPools;
import com.google.gson.Gson;
import config2.AppConstants;
import kotlin.jvm.functions.Function0;
import net.galtator.BaseResult;
import talravan.ProbeType;
import probe.PingRunner;
import probe2.ProbeBatch;
import probe2.ProbeClient;
import probe2.ProbeItem;
import probe2.ProbeRequest;
import probe2.SubResponse;
import session.ProbeSession;
import streaming.CloseStreamingLogger;
import streaming.SetStreamingLogger;
import streaming.StreamingState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class NetworkQualityDetector {

    // 启用标志
    public static final AtomicBoolean isEnabled = new AtomicBoolean(false);
    // 网络流计数
    public static final AtomicInteger streamingCount = new AtomicInteger(0);
    // 默认配置
    public static final NetworkConfigHolder defaultConfig = NetworkConfigHolder.DEFAULT;
    // 懒加载配置
    public static final Lazy detectorLazy = LazyKt.lazy(DetectorFactory.INSTANCE);
    /**
     * Kotlin's default lazy mode is synchronized, so one PingRunner is created on first getValue
     * and shared by both evaluate paths and both probe tasks.
     */
    public static final Lazy pingerLazy = LazyKt.lazy(PingerFactory.INSTANCE);
    public static final LinkedHashMap<String, ProbeSession> registry;

    static {
        new HashSet<>();
        registry = new LinkedHashMap<>();
        LazyKt.lazy(ScoreFactory.INSTANCE);
        LazyKt.lazy(ReporterFactory.INSTANCE);
        LazyKt.lazy(AnalyzerFactory.INSTANCE);
        LazyKt.lazy(HttpDetectorFactory.INSTANCE);
        new HashSet<>();
        new HashSet<>();
        LazyKt.lazy(ListenerSetFactory.INSTANCE);
    }

    /**
     * Each call returns the same estimator, created on first use by DetectorFactory.
     */
    public static SolmeVanEstimator getDetector() {
        return (SolmeVanEstimator) detectorLazy.getValue();
    }

    public static boolean isEnabled() {
        return isEnabled.get();
    }

    public static void setAppStreaming(String url, String source) {
        // getAndIncrement returns the count from before this call; the first open after class
        // load, for example, yields 0.
        int count = NetworkQualityDetector.streamingCount.getAndIncrement();
        // Warmup is started in the background on every open, before the per-URL bookkeeping below.
        ThreadPools.executeInBackground(StreamingWarmupTask.INSTANCE);

        final class SetStreamingMessage extends Lambda implements Function0 {
            SetStreamingMessage() {
                super(0);
            }

            @Override
            public Object invoke() {
                return "setAPPStreaming(" + url + ") " + count + "," + source;
            }
        }
        new SetStreamingMessage();

        Gson gson = AppConstants.gson;
        // The per-URL counts and the flag are read and updated together under this lock, which
        // closeAppStreaming also takes, so concurrent opens and closes for one URL cannot lose
        // updates.
        synchronized (StreamingState.instance) {
            LinkedHashMap map = StreamingState.map;
            Integer existing = (Integer) map.get(url);
            // A URL seen for the first time starts at 0 and leaves the block at 1; three opens for
            // the same URL, for example, leave its count at 3.
            if (existing == null) {
                existing = 0;
                map.put(url, existing);
            }
            // SetStreamingLogger is scheduled only when the stored count is below zero and the
            // flag is still false. Setting the flag keeps this to one run until the flag is
            // cleared.
            if (existing < 0 && !StreamingState.enabled) {
                ThreadPools.executeInBackground(new SetStreamingLogger(url));
                StreamingState.enabled = true;
            }
            map.put(url, existing + 1);
        }
    }

    public static void closeAppStreaming(String url, String source) {
        // getAndDecrement also returns the pre-call value, and the global counter goes below zero
        // if closes outnumber opens.
        int count = NetworkQualityDetector.streamingCount.getAndDecrement();

        final class CloseStreamingMessage extends Lambda implements Function0 {
            CloseStreamingMessage() {
                super(0);
            }

            @Override
            public Object invoke() {
                return "closeAPPStreaming(" + url + ") " + count + "," + source;
            }
        }
        new CloseStreamingMessage();

        Gson gson = AppConstants.gson;
        synchronized (StreamingState.instance) {
            LinkedHashMap map = StreamingState.map;
            Integer existing = (Integer) map.get(url);
            // Only a positive count is decremented, so this path never takes a URL's count below
            // zero; for example, 2 becomes 1.
            if (existing != null && existing > 0) {
                map.put(url, existing - 1);
            } else if (!StreamingState.active) {
                ThreadPools.executeInBackground(new CloseStreamingLogger(url));
                StreamingState.active = true;
            }
        }
    }

    public static void evaluate(String sourceName, boolean enabled) {
        // Every kind of probing is skipped while the detector is disabled.
        if (!NetworkQualityDetector.isEnabled()) {
            return;
        }
        NetworkConfigHolder config = NetworkQualityDetector.defaultConfig;

        // The enabled argument picks the quick path. It runs one ping with the interceptor's ping
        // config and records it with a DNS ratio of 0 and a weight vector whose only nonzero entry
        // is the last (1.0).
        if (enabled) {
            if (isEnabled()) {
                PingRunner pinger = (PingRunner) pingerLazy.getValue();
                PingInfo result = pinger.runProbe(config.config.getInterceptorConfig().getPingConfig());
                // A null ping result records nothing, and this path never runs DNS probes.
                if (result != null) {
                    SolmeVanEstimator estimator = getDetector();
                    NqeScoreWeight weight = new NqeScoreWeight(0.0, 0.0, 0.0, 0.0, 1.0);
                    estimator.recordResult(sourceName, weight, 0.0, result, true);
                }
            }
            return;
        }

        // Ref holders let the two runnables hand their results back to this method after
        // executeAndWait.
        Ref.DoubleRef dnsRatio = new Ref.DoubleRef();
        Ref.ObjectRef pingResult = new Ref.ObjectRef();

        // 对所有主机做 DNS 探测，统计成功比例；无主机时为 -1
        Runnable dnsTask = new Runnable() {
            @Override
            public void run() {
                double ratio;
                PingRunner pinger = (PingRunner) pingerLazy.getValue();
                ArrayList<String> hosts = pinger.getPingHosts();
                // -1 marks an empty host list, which later stops recording.
                if (hosts.isEmpty()) {
                    ratio = -1.0;
                } else {
                    ArrayList<ProbeItem> items = new ArrayList<>();
                    Iterator iterator = hosts.iterator();
                    while (iterator.hasNext()) {
                        String host = (String) iterator.next();
                        // One DNS probe item is created per ping host, with the host as its
                        // target.
                        items.add(new ProbeItem(ProbeType.DNS_PROBE.getType(), "", host, 3, 0, null));
                    }
                    ProbeBatch batch = new ProbeBatch(items);
                    ProbeRequest request = new ProbeRequest(batch, "doDNSQuery");

                    // Each sub-response whose result is non-null and ok counts as a success.
                    Map resultMap = ProbeClient.waitResponses(request).subResponseMap();
                    int successCount = 0;

                    Iterator entryIter = resultMap.entrySet().iterator();
                    while (entryIter.hasNext()) {
                        Map.Entry entry = (Map.Entry) entryIter.next();
                        SubResponse sub = (SubResponse) entry.getValue();
                        BaseResult probeResult = sub.getResult();
                        boolean ok = probeResult != null && probeResult.isOk();
                        if (ok) {
                            successCount++;
                        }
                    }
                    // Successes are divided by probes sent, not by responses received. For
                    // example, 3 hosts with 2 ok results give 2/3 ≈ 0.667, and a host with no
                    // response counts as a failure.
                    ratio = (double) successCount / items.size();
                }
                dnsRatio.element = ratio;
            }
        };

        Runnable pingTask = new Runnable() {
            @Override
            public void run() {
                PingRunner pinger = (PingRunner) pingerLazy.getValue();
                PingInfo info = pinger.runProbe(pinger.getConfig());
                pingResult.element = info;
            }
        };

        // The results below are read only after executeAndWait returns, so both tasks must have
        // finished by then.
        ThreadPools.executeAndWait(new Runnable[]{dnsTask, pingTask});

        boolean hasResult = pingResult.element != null;
        // True unless the DNS task stored the -1 marker; a ratio of 0.0 from all-failed probes,
        // for example, still counts as measured.
        boolean dnsMeasured = (dnsRatio.element == -1.0 ? 1 : 0) == 0;

        // Recording needs both a ping result and a measured DNS ratio. It uses the manual weight
        // config and passes false as the last flag, unlike the quick path.
        if (hasResult && dnsMeasured) {
            SolmeVanEstimator estimator = getDetector();
            NqeScoreWeight weight = config.config.getManualNQEScoreWeight();
            double ratio = dnsRatio.element;
            PingInfo info = (PingInfo) pingResult.element;
            estimator.recordResult(sourceName, weight, ratio, info, false);
        }
    }
}
