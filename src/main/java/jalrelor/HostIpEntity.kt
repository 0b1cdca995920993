/*
 * Pairs a host's preferred and backup IP lists, both empty by default. toString prints them under
 * the label HostIPEntity.
 */
package jalrelor

import java.net.InetAddress

data class HostIpEntity(
    var favorIPs: List<InetAddress> = mutableListOf(),
    var backupIPs: List<InetAddress> = mutableListOf()
) {
    override fun toString(): String {
        return buildString {
            append("HostIPEntity(favorIPs=")
            append(favorIPs)
            append(", backupIPs=")
            append(backupIPs)
            append(')')
        }
    }
}
