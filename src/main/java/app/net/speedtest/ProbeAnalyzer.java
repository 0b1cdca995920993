package app.net.speedtest;

/**
 * The speed test's analyzer, which app.network6.AnalyzerFactory makes for NetworkQualityDetector's
 * lazy: nothing reads that lazy or calls a member of it.
 */
public final class ProbeAnalyzer {
}
