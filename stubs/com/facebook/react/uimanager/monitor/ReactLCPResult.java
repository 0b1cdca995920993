// Stand-in for the React Native fork's LCP result (the engine is not served): the largest painted
// entry, the entry that finished the first meaningful paint (or null), and the painted area.
package com.facebook.react.uimanager.monitor;

public class ReactLCPResult {
    public final LCPPerformanceEntry lcpEntry;
    public final LCPPerformanceEntry finishEntry;
    public final long visualArea;

    public ReactLCPResult(LCPPerformanceEntry lcpEntry, LCPPerformanceEntry finishEntry, long visualArea) {
        this.lcpEntry = lcpEntry;
        this.finishEntry = finishEntry;
        this.visualArea = visualArea;
    }

    @Override
    public String toString() {
        return "ReactLCPResult{lcpEntry=" + lcpEntry + ", finishEntry=" + finishEntry + ", visualArea=" + visualArea + "}";
    }
}
