package com.tencent.mars.app;

/**
 * Stand-in for Mars's app callbacks (see com.tencent.mars.Mars): the app hands in the callback
 * that answers the device, client version, file path and account the engine asks for.
 */
public final class AppLogic {
    private static ICallBack callBack;

    private AppLogic() {
    }

    public static void setCallBack(ICallBack callback) {
        callBack = callback;
    }

    public static class AccountInfo {
        public String userName = "";

        public AccountInfo() {
        }
    }

    public static class DeviceInfo {
        public String devicename;
        public String devicetype;

        public DeviceInfo(String devicename, String devicetype) {
            this.devicename = devicename;
            this.devicetype = devicetype;
        }
    }

    public interface ICallBack {
        String getAppFilePath();

        AccountInfo getAccountInfo();

        int getClientVersion();

        DeviceInfo getDeviceType();
    }
}
