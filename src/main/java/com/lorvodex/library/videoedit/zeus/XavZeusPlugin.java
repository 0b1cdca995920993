/*
 * Static entry points that start, query and stop the native Zeus engine and pass it settings:
 * debug logging, a Lua path and AI model paths. active() initializes engine indexes 1 and then 0
 * before activating the native plugin, and destory() shuts them down in the same order. Each
 * setter returns without effect on an empty string.
 */
package com.lorvodex.library.videoedit.zeus;

import com.lorvodex.library.videoedit.globalModel.RERunTime;
import com.zeus.zeusengine.ZeusEngineApplication;

public class XavZeusPlugin {
    private String TAG = "XavZeusPlugin";

    // active the plugin
    public static boolean active() {
        // Stops at the first failed init, so a failure on index 1 never touches index 0, and
        // nativeActiveZeusPlugin is then not called.
        if (!ZeusEngineApplication.zsEngineInit(1, 0, 0, true)) {
            return false;
        }

        if (!ZeusEngineApplication.zsEngineInit(0, 0, 0, true)) {
            return false;
        }

        return nativeActiveZeusPlugin();
    }

    // destroy the plugin
    public static void destory() {
        ZeusEngineApplication.zsEngineShutDown(1);
        ZeusEngineApplication.zsEngineShutDown(0);
    }

    // check the plugin
    public static boolean isActive() {
        return nativeIsActiveZeusPlugin();
    }

    public static void openVerboseStack(boolean open) {
        // Does nothing until RERunTime reports loaded.
        if (!RERunTime.isLoaded()) {
            return;
        }

        ZeusEngineApplication.zsEngineSetOpenDebugLog(1, open);
        nativeOpenZeusVerboseStack(open);
    }


    public static void setLuaPath(String luaPath) {
        // A null luaPath throws NullPointerException here.
        if (luaPath.isEmpty()) {
            return;
        }

        ZeusEngineApplication.zsEngineSetLuaPath(1, luaPath);
    }

    public static void setAiModelPath(String aiModelPath, int aiModelType) {
        if(aiModelPath.isEmpty()) {
            return;
        }

        // Sends the same path to both the native plugin layer and engine index 1.
        nativeSetAiModelPath(aiModelType, aiModelPath);
        ZeusEngineApplication.zsEngineSetAiModelPath(1, aiModelType, aiModelPath);
    }

    public static void setAiModelPath(String aiModelPath, String aiModelTypeStr, int aiModelType) {
        if(aiModelPath.isEmpty() || aiModelTypeStr.isEmpty()) {
            return;
        }

        // Unlike the two-argument overload, this passes the path only to the native plugin layer
        // and never calls the engine.
        nativeSetAiModelPathWithStringType(aiModelTypeStr, aiModelPath, aiModelType);
    }

    private static native void nativeOpenZeusVerboseStack(boolean open);

    private static native void nativeSetAiModelPath(int aiModelType, String aiModelPath);

    private static native void nativeSetAiModelPathWithStringType(String resourceType, String filePath, int aiModelType);

    private static native boolean nativeActiveZeusPlugin();

    private static native boolean nativeIsActiveZeusPlugin();
}
