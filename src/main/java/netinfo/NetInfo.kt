/*
 * Describes a network state whose nullable fields mean "not yet known". OFFLINE is a shared preset
 * for a disconnected state. deepCopy round-trips through Gson JSON to build a separate instance.
 * everyPropertyHasValue is true only when all six fields are set.
 */
package netinfo

import app.network4.ConnectionType
import app.network4.NetworkType
import com.google.gson.Gson

class NetInfo {
  companion object {
    /**
     * netId and ipStack stay null here, so everyPropertyHasValue is false for OFFLINE.
     */
    val OFFLINE = NetInfo().apply {
      isWithVPN = false
      isConnected = false
      netType = ConnectionType.TYPE_UNKNOWN.alias
      netSubType = NetworkType._UNKNOWN.alias
    }
  }
  var netId: String? = null
  var isConnected: Boolean? = null
  var isWithVPN: Boolean? = null
  var netType: String? = null
  var netSubType: String? = null
  var ipStack: Int? = null

  fun deepCopy(): NetInfo {
    return Gson().fromJson(Gson().toJson(this), NetInfo::class.java)
  }

  fun everyPropertyHasValue(): Boolean {
    return netId != null
        && isConnected != null
        && isWithVPN != null
        && netType != null
        && netSubType != null
        && ipStack != null
  }

  override fun toString(): String {
    return "netId: $netId, isConnected: $isConnected, isWithVPN: $isWithVPN, netType: $netType, netSubType: $netSubType, ipStack: $ipStack"
  }
}
