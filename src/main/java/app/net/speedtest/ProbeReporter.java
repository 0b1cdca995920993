package app.net.speedtest;

/**
 * The speed test's reporter, which app.network6.ReporterFactory makes for NetworkQualityDetector's
 * lazy: nothing reads that lazy or calls a member of it.
 */
public final class ProbeReporter {
}
