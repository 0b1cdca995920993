/*
 * Mutable snapshot of network state: DNS domains and addresses, type and subtype codes, supported
 * IP stacks, interface name, Wi-Fi SSID and a simplified NetworkType. Unset codes are -1 and the
 * SSID starts as "unknown".
 */
package app.netmonitor;

import java.util.concurrent.CopyOnWriteArraySet;

public final class XYNetworkInfo {
    public String dnsDomains = "";
    public String dnsIps = "";
    public int networkType = -1;
    public int networkSubType = -1;
    /**
     * Copy-on-write set, so readers can iterate while another thread adds entries.
     */
    public final CopyOnWriteArraySet<Object> supportIpStacks = new CopyOnWriteArraySet<>();
    public String ifName = "";
    public String ssid = "unknown";
    public NetworkType xySimpleType = NetworkType._UNKNOWN;

    @Override
    public final String toString() {
        // Labels without a backing field, such as isAvailable, print null, and haveGlobalIpv6
        // prints false.
        return "XYNetworkInfo(isAvailable=" + null + 
                ", isConnected=" + null + 
                ", dnsDomains=\'" + dnsDomains + "\', dnsIps=\'" + dnsIps + "\', " + 
                "networkTypeName=" + null + ", networkSubTypeName=" + null + ", networkType=" + networkType + 
                ", networkSubType=" + networkSubType + ", httpProxyInfo=" + null + 
                ", supportIpStacks=" + supportIpStacks + ", haveGlobalIpv6=" + "false" + ", ifName=\'" + ifName + "\', " + 
                "ssid=\'" + ssid + "\', isWifiEnable=" + null + ", xySimpleType=" + xySimpleType + 
                ", internetCapability=" + null + ")";
    }
}
