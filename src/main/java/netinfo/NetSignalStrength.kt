/*
 * Holds a connection type and a signal level out of totalLevel. It is valid only when all three
 * are set.
 */
package netinfo

import app.network4.ConnectionType

data class NetSignalStrength(val netType: ConnectionType?, val level: Int?, val totalLevel: Int?) {
    fun isValid(): Boolean {
        return netType != null && level != null && totalLevel != null
    }
}
