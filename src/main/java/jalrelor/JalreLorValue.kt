/*
 * Holds resolved address lists for a cache key along with a Cronet isolate group tag, and orders
 * values by key containment. Generated group tags come from one shared atomic counter, so the
 * first is 1000 and each later call gets the next integer. The secondary constructor is how
 * instances are built, and it logs the key and tag.
 */
package jalrelor

import android.os.SystemClock
import app.log.AppLogger
import java.net.InetAddress
import java.util.concurrent.atomic.AtomicInteger

class JalreLorValue private constructor() : Comparable<JalreLorValue?> {
    companion object {
        /**
         * Starts at 999 so that incrementAndGet yields 1000 on the first call.
         */
        private val baseIsolateGroupTag = AtomicInteger(999)

        fun generateIsolatedGroupTag(): Int {
            return baseIsolateGroupTag.incrementAndGet()
        }

        /**
         * Marks a value with no generated isolate group.
         */
        const val DEFAULT_INVALID_GROUP_TAG = 0
    }

    var key: CacheKey? = null
        private set
    var cronetIsolateGroupTag = 0
        private set

    var ips: List<InetAddress> = emptyList()
    var backupIps: List<InetAddress> = emptyList()
    var domainIps: List<InetAddress> = emptyList()
    var domainBackUpIps: List<InetAddress> = emptyList()

    @Volatile
    private var accessTime = -1L

    @Volatile
    private var accessTimeForConnection = -1L

    constructor(key: CacheKey?, cronetIsolateGroupTag: Int) : this() {
        this.key = key
        this.cronetIsolateGroupTag = cronetIsolateGroupTag
        AppLogger.debug("JalreLorManager", "$key , $cronetIsolateGroupTag")
    }

    /**
     * A null other or an equal key compares as 0. Otherwise the result is -1 when this key
     * isSubKeyOf the other's key, and 1 when it is not. When the keys differ, this key must be
     * non-null.
     */
    override fun compareTo(other: JalreLorValue?): Int {
        if (other == null) {
            return 0
        }

        if (key == other.key) {
            return 0
        }

        return if (key!!.isSubKeyOf(other.key)) {
            -1
        } else {
            1
        }
    }

    /**
     * 获取上次连接访问时间并将其刷新为当前时间
     */
    fun lastConnectionAccessTime(): Long {
        // Returns the stored time, which is -1 before the first call, and then overwrites it with
        // the current elapsedRealtime.
        return accessTimeForConnection.also {
            accessTimeForConnection = SystemClock.elapsedRealtime()
        }
    }

    override fun toString(): String {
        return "JalreLorValue(cronetIsolateGroupTag=$cronetIsolateGroupTag, key=$key)"
    }
}
