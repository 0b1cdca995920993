package app.net.speedtest;

/**
 * The speed test's scorer, which app.network6.ScoreFactory makes for NetworkQualityDetector's
 * lazy: nothing reads that lazy or calls a member of it.
 */
public final class ProbeScorer {
}
