package app.detection

/**
 * A network quality detector: asked to start a probe, it runs one only when it says it should
 * (ProbeScheduler: enabled, streaming and no batch already running).
 */
abstract class Detector {
    abstract fun shouldDetect(): Boolean

    abstract fun detect()

    fun startProbe() {
        if (shouldDetect()) {
            detect()
        }
    }
}
