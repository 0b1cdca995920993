package com.zeus.zeusengine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Zeus effect engine's process-wide set-up (a native engine that no registry
 * serves): it keeps which engine instances are started and the paths and switches set on each.
 */
public final class ZeusEngineApplication {
    private static final Set<Integer> started = new HashSet<>();
    private static final Map<Integer, String> luaPaths = new HashMap<>();
    private static final Map<String, String> aiModelPaths = new HashMap<>();
    private static final Map<Integer, Boolean> debugLogs = new HashMap<>();

    private ZeusEngineApplication() {
    }

    public static synchronized boolean zsEngineInit(int engineId, int width, int height, boolean shareContext) {
        started.add(engineId);
        return true;
    }

    public static synchronized void zsEngineShutDown(int engineId) {
        started.remove(engineId);
        luaPaths.remove(engineId);
        debugLogs.remove(engineId);
    }

    public static synchronized void zsEngineSetOpenDebugLog(int engineId, boolean open) {
        debugLogs.put(engineId, open);
    }

    public static synchronized void zsEngineSetLuaPath(int engineId, String path) {
        luaPaths.put(engineId, path);
    }

    public static synchronized void zsEngineSetAiModelPath(int engineId, int modelType, String path) {
        aiModelPaths.put(engineId + "/" + modelType, path);
    }
}
