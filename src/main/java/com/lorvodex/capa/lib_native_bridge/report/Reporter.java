/*
 * Sends one ReporterItem. report renders it through Objects.toString, which gives "null" for a
 * null item, and then obtains NativeBridgeManager's instance.
 */
package com.lorvodex.capa.lib_native_bridge.report;

import androidx.annotation.Keep;

import com.lorvodex.capa.lib_native_bridge.NativeBridgeManager;

import java.util.Objects;

/**
 * Reporter
 */
@Keep
public class Reporter {
    private static final String TAG = "Reporter";

    public Reporter() {
    }

    /**
     * report data
     *
     * @param reporterItem reporter item
     */
    public void report(ReporterItem reporterItem) {
        Objects.toString(reporterItem);
        NativeBridgeManager.getInstance();
    }
}
