package app.net.speedtest

/** The speed test's analyzer, which NetworkQualityDetector creates lazily (AnalyzerFactory); nothing reads it. */
class ProbeAnalyzer
