package com.lorvodex.rn.tracker;

/**
 * When each stage of opening an RN page started and ended (wall-clock ms, 0 when not reached):
 * the route, the container, the engine hit, the shared base ("hammer") bundle and the page's
 * bundle. The page's tracking state holds one; ReactViewAbs fills it as the page starts, and the
 * container's report carries it as JSON.
 */
public class RNTiming {
    private long routerStart;
    private long routerEnd;
    private long containerCreateStart;
    private long containerCreateEnd;
    private long engineHitStart;
    private long engineHitEnd;
    private long hammerLoadStart;
    private long hammerLoadEnd;
    private long bundleLoadStart;
    private long bundleLoadEnd;

    public void setRouterStart(long routerStart) {
        this.routerStart = routerStart;
    }

    public void setRouterEnd(long routerEnd) {
        this.routerEnd = routerEnd;
    }

    public void setContainerCreateStart(long containerCreateStart) {
        this.containerCreateStart = containerCreateStart;
    }

    public void setContainerCreateEnd(long containerCreateEnd) {
        this.containerCreateEnd = containerCreateEnd;
    }

    public void setEngineHitStart(long engineHitStart) {
        this.engineHitStart = engineHitStart;
    }

    public void setEngineHitEnd(long engineHitEnd) {
        this.engineHitEnd = engineHitEnd;
    }

    public void setHammerLoadStart(long hammerLoadStart) {
        this.hammerLoadStart = hammerLoadStart;
    }

    public void setHammerLoadEnd(long hammerLoadEnd) {
        this.hammerLoadEnd = hammerLoadEnd;
    }

    public void setBundleLoadStart(long bundleLoadStart) {
        this.bundleLoadStart = bundleLoadStart;
    }

    public void setBundleLoadEnd(long bundleLoadEnd) {
        this.bundleLoadEnd = bundleLoadEnd;
    }
}
