package com.lorvodex.net.statusv2;

/**
 * Settings of the network-recovery probe (netstatus.NetRecoverManager): whether recovery is on,
 * which probe address it asks (urlType 1 the app's own server, 2 a third party), how often and how
 * long it waits, and how fast a request must finish to count as proof that the network is back.
 * Recovery stays off until the config turns it on.
 */
public final class NetRecoverConfig {
    private boolean enable;
    private int urlType = 1;
    private String probeXhsUrl = "";
    private String probeThirdUrl = "";
    private long probeInterval = 5000L;
    private long probeTimeout = 3000L;
    private long callDurationCanRecover = 500L;

    public boolean getEnable() {
        return enable;
    }

    public int getUrlType() {
        return urlType;
    }

    public String getProbeXhsUrl() {
        return probeXhsUrl;
    }

    public String getProbeThirdUrl() {
        return probeThirdUrl;
    }

    public long getProbeInterval() {
        return probeInterval;
    }

    public long getProbeTimeout() {
        return probeTimeout;
    }

    public long getCallDurationCanRecover() {
        return callDurationCanRecover;
    }
}
