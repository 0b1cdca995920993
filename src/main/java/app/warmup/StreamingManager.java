package app.warmup;

/**
 * The app's streaming manager, as app.network6.StreamingWarmupTask uses it: one instance whose
 * warm-up is started each time a stream is set (NetworkQualityDetector.setAppStreaming).
 */
public final class StreamingManager {
    public static final StreamingManager instance = new StreamingManager();

    private final Warmup warmup = new Warmup();

    public Warmup getWarmup() {
        return warmup;
    }

    /** The warm-up of the streaming path: started once; later starts find it running. */
    public static final class Warmup {
        private volatile boolean started;

        public void start() {
            started = true;
        }
    }
}
