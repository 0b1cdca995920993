/*
 * Loaded resources get handles counting up from 1. Property setters accept only a loaded handle
 * and key each value as "handle/faceIndex/name", with -1 for the setter that takes no index, and
 * an unset property reads as an empty string. Between zsDeleteViewer and the next zsCreateViewer,
 * loads give -1 and setters give false.
 */
package com.zeus.zeusengine;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Zeus effect engine's viewer (a native renderer that no registry serves). It keeps
 * what the video editor's filters hand it (its engine instance, the resources loaded with their
 * start and last times, the prefab properties set) and renders nothing: no prefab is ever active.
 */
public class ZeusViewer {
    private int engineId = -1;
    private boolean deleted;
    private int nextResourceHandle = 1;
    private final Map<Integer, float[]> resourceTimes = new HashMap<>();
    private final Map<Integer, String> resourcePaths = new HashMap<>();
    private final Map<String, String> properties = new HashMap<>();

    public void zsCreateViewer(int engineId, int width, int height) {
        this.engineId = engineId;
        this.deleted = false;
    }

    public ZeusViewer zsCopyViewer() {
        ZeusViewer copy = new ZeusViewer();
        copy.engineId = engineId;
        copy.nextResourceHandle = nextResourceHandle;
        copy.resourceTimes.putAll(resourceTimes);
        copy.resourcePaths.putAll(resourcePaths);
        copy.properties.putAll(properties);
        return copy;
    }

    public void zsDeleteViewer() {
        deleted = true;
        resourceTimes.clear();
        resourcePaths.clear();
        properties.clear();
    }

    public String zsViewerGetPropertyValueWithIndex(int prefabHandle, int faceIndex, String propertyName) {
        String value = properties.get(prefabHandle + "/" + faceIndex + "/" + propertyName);
        return value == null ? "" : value;
    }

    public boolean zsViewerHasActivePrefab(float timestamp) {
        return false;
    }

    /** The handle of the loaded resource, or -1 once the viewer is deleted. */
    public int zsViewerLoadResource(String path, float startTime, float lastTime, boolean autoLoad, boolean forceLoad) {
        if (deleted) {
            return -1;
        }
        int handle = nextResourceHandle++;
        resourcePaths.put(handle, path);
        resourceTimes.put(handle, new float[]{startTime, lastTime});
        return handle;
    }

    public void zsViewerRemoveResource(int handle) {
        resourcePaths.remove(handle);
        resourceTimes.remove(handle);
    }

    public boolean zsViewerSetPrefabProperties(int prefabHandle, String name, String value, boolean isJson) {
        if (deleted || !resourcePaths.containsKey(prefabHandle)) {
            return false;
        }
        properties.put(prefabHandle + "/-1/" + name, value);
        return true;
    }

    public boolean zsViewerSetPrefabPropertiesWithIndex(int prefabHandle, int faceIndex, String name, String value) {
        if (deleted || !resourcePaths.containsKey(prefabHandle)) {
            return false;
        }
        properties.put(prefabHandle + "/" + faceIndex + "/" + name, value);
        return true;
    }

    public void zsViewerSetResourceLastTime(int handle, float lastTime) {
        float[] times = resourceTimes.get(handle);
        if (times != null) {
            times[1] = lastTime;
        }
    }

    public void zsViewerSetResourceStartTime(int handle, float startTime) {
        float[] times = resourceTimes.get(handle);
        if (times != null) {
            times[0] = startTime;
        }
    }
}
