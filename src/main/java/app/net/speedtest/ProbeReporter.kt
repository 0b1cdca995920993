package app.net.speedtest

/** The speed test's reporter, which NetworkQualityDetector creates lazily (ReporterFactory); nothing reads it. */
class ProbeReporter
