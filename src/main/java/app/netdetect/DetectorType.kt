package app.netdetect

/** The kinds of network quality detector, by the key NetworkQualityDetector.registry keeps them under. */
enum class DetectorType(val key: String) {
    STREAMING_HTTP("streaming_http"),
}
