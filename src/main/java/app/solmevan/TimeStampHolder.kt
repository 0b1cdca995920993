/*
 * Stamps each instance with monotonic milliseconds since boot, unless a time is passed.
 */
package app.solmevan

import android.os.SystemClock

open class TimeStampHolder(val timeStamp: Long = SystemClock.elapsedRealtime())
