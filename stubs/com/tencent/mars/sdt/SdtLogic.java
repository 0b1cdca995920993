package com.tencent.mars.sdt;

/**
 * Stand-in for Mars SDT, the engine's signal detection (not served; native code): the app hands in
 * the callback that hears detection results; no detection runs here.
 */
public class SdtLogic {
    private static ICallBack callBack;

    public interface ICallBack {
        void reportSignalDetectResults(String results);
    }

    public static void setCallBack(ICallBack callback) {
        callBack = callback;
    }
}
