/*
 * Static bridge to the native long-link library. It covers configuration setters, login and
 * logout, lifecycle notifications and getters for session values. NetcoreManager calls
 * getCipherType and getSecretKey for each request and response it handles, so both are queried on
 * every task round trip. Calling any of these methods before the native library is loaded throws
 * UnsatisfiedLinkError.
 */
package com.lorvodex.xynetcore;

import app.netcore.ipc.LonglinkCallback;

class XhsLogic {

    public static final class AccountInfo {
        public String userId;
    }

    public static final class DeviceInfo {
        public String deviceId;
    }

    public static final class LongLinkChannelConfig {
        public LongLinkChannelConfig(String name) {
        }
    }

    /**
     * One static callback shared by the whole process.
     */
    public static LonglinkCallback callback;

    public XhsLogic() {
    }

    public static native void setCommAuth(boolean isCommLong);

    public static native void setDaemon(boolean isMaster);

    public static native void setNetworkDetectingConfig(boolean isMaster, long signInterval,
                                                        String signUrl, long signTimeout,
                                                        String lowbandUrl, long lowbandTimeout);

    public static native void requestNetworkDetecting();

    public static native void setConnectConfig(boolean isMaster, long v6ConnectedTimeout, long maxRetries,
                                               int priority);

    public static native void setNoopInterval(long interval);

    public static native void setLonglinkAddrAndIP(String defaultHost, int[] defaultPorts,
                                                   String[] ipWhiteList, String sdtIp);

    public static native void setAcceptEncoding(String encoding);

    public static native void setBugFixFlag(boolean isMaster, boolean enable);

    public static native void fixContinuousDisconnect(boolean isMaster);

    public static native void fixReset(boolean isMaster);

    public static native void fixCancelDoCheck(boolean isMaster);

    public static native void setRoomAckIgnored(boolean isIgnored);

    public static native void setClientVersion(int version);

    /**
     * NetcoreManager.parseLongLinkChannelConfigs builds this argument and never returns null; it
     * may be empty.
     */
    public static native void setLongLinkChannelConfigs(LongLinkChannelConfig[] channelConfigs);

    public static native void login(AccountInfo accountInfo, DeviceInfo deviceInfo);

    public static native void logout();

    public static native void onNetworkConnectivityChanged();

    public static native void onForeground(boolean isForeground);

    /**
     * Returned as a hex string that NetcoreManager decodes into the AES key for encrypted tasks.
     */
    public static native String getSecretKey();

    public static native String getChatToken();

    /**
     * A value of 1, together with a task type of 1, turns on AES for that task in both directions.
     */
    public static native int getCipherType();

    public static native long getServerTimestamp();

    public static native void nativeCrash();

    public static native void debugKicked(int kickCode);
}
