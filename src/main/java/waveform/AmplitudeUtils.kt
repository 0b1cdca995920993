package waveform

import kotlin.math.sqrt

/** Amplitudes of recorded voice: one level per chunk of 16-bit PCM, and the waveform as sent. */
object AmplitudeUtils {

    /** The chunk's RMS level, 0 (silence) to 1 (full scale), of little-endian 16-bit samples. */
    fun amplitude(pcm: ByteArray): Float {
        val samples = pcm.size / 2
        if (samples == 0) return 0f
        var sum = 0.0
        for (i in 0 until samples) {
            val s = (pcm[2 * i].toInt() and 0xFF) or (pcm[2 * i + 1].toInt() shl 8)
            sum += s.toDouble() * s
        }
        return (sqrt(sum / samples) / 32768.0).toFloat().coerceAtMost(1f)
    }

    /** The waveform as the post sends it: each level with two decimals, comma-separated. */
    fun encode(amplitudes: List<Float>): String =
        amplitudes.joinToString(",") { "%.2f".format(java.util.Locale.US, it) }
}
