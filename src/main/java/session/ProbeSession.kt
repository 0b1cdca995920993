package session

import stats.ScoreStats

/**
 * One network quality session: the scores it collected (the estimator adds each new score), when
 * it last got one (elapsedRealtime) and how many samples it keeps.
 */
class ProbeSession {
    val stats = ScoreStats()

    @JvmField
    var lastUpdate: Long = 0L

    @JvmField
    var limit: Int = 0
}
