package app.net.speedtest

/** The speed test's scorer, which NetworkQualityDetector creates lazily (ScoreFactory); nothing reads it. */
class ProbeScorer
