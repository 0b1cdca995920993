package uploaderlog

import logging.Logger2

/** The upload flows' shared logger. */
object LoggerHolder {
    @JvmField
    val logger = Logger2()
}
