package logging

import app.log.AppLogger

/** The collage's layout log lines (CollageView). */
object AppLog {
    @JvmStatic
    fun log(tag: String, msg: String) {
        AppLogger.info(tag, msg)
    }
}
